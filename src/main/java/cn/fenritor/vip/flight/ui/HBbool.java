package cn.fenritor.vip.flight.ui;

/**
 * 退票页的航段选择项。FlightRefundActivity 只声明了 List&lt;HBbool&gt; 字段而从未使用，
 * 代码里没有读写它的任何成员，所以这里只有类型本身。
 */
public class HBbool {
}
