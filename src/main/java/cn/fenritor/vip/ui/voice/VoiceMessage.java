/*
 * Plain data holder for one speech recognition result: a list of segments, each holding a list of
 * candidate words, each candidate holding its text.
 */
package cn.fenritor.vip.ui.voice;

import java.util.List;

/**
 * 一次语音识别的结果：按词切分的分段(ws)，每段有若干候选词(cw)，候选词的文字在w中。
 * JSON形如 {"ws":[{"cw":[{"w":"明天"}]},{"cw":[{"w":"北京"}]}]}
 */
public class VoiceMessage {

	/**
	 * Null until setWs is called; nothing in this class creates an empty list.
	 */
	private List<Ws> ws;

	public List<Ws> getWs() {
		return ws;
	}

	public void setWs(List<Ws> ws) {
		this.ws = ws;
	}

	/**
	 * 一个分段，第一个候选词最可信
	 */
	public static class Ws {
		private List<World> cw;

		public List<World> getCw() {
			return cw;
		}

		public void setCw(List<World> cw) {
			this.cw = cw;
		}
	}

	/**
	 * 一个候选词
	 */
	public static class World {
		private String w;

		public String getW() {
			return w;
		}

		public void setW(String w) {
			this.w = w;
		}
	}
}
