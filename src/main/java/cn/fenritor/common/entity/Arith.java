/*
 * Static add, subtract, multiply, divide and round on doubles, done in BigDecimal after each
 * double is turned into its shortest decimal string. For example, add(0.1, 0.2) gives 0.3 rather
 * than 0.30000000000000004.
 */
package cn.fenritor.common.entity;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算（按十进制计算，避免 double 的舍入误差）
 */
public class Arith {

	/** 默认除法精度 */
	private static final int DEF_DIV_SCALE = 10;

	public static double add(double v1, double v2) {
		// Double.toString gives "0.1" for 0.1, while new BigDecimal(0.1) would keep the full
		// binary expansion.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 除法，结果四舍五入到 scale 位小数
	 */
	public static double div(double v1, double v2, int scale) {
		// A negative scale falls back to 10 digits; a zero divisor makes divide throw
		// ArithmeticException.
		if (scale < 0) {
			scale = DEF_DIV_SCALE;
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 四舍五入到 scale 位小数
	 */
	public static double round(double v, int scale) {
		// A negative scale rounds to a whole number. Half-up rounds away from zero on ties:
		// round(2.345, 2) is 2.35 and round(-2.5, 0) is -3.0.
		if (scale < 0) {
			scale = 0;
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
