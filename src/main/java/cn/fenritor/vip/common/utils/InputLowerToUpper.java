package cn.fenritor.vip.common.utils;

/**
 * 输入框显示时小写字母转大写（与 InputCheck.AllCapTransformationMethod 相同）
 */
public class InputLowerToUpper extends InputCheck.AllCapTransformationMethod {
}
