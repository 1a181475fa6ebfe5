/*
 * Opens the parent contact screen in its type 4 mode.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;

/**
 * 个人中心的"常用联系人/地址"管理：即常用联系人主页面的 type=4（常用联系人 + 常用地址两个标签），
 * 点联系人打开 ClkInfoEditActivity
 */
public class ContactMangerActivity extends CommonContactActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Put into the intent before the parent's onCreate, overriding any type the caller passed.
		getIntent().putExtra("type", 4);
		super.onCreate(savedInstanceState);
	}
}
