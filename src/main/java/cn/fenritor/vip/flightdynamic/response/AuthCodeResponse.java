package cn.fenritor.vip.flightdynamic.response;

/**
 * 关注航班的短信验证码应答。验证码在本机生成、不向服务端取，所以没有要读的字段。
 */
public class AuthCodeResponse {
}
