package cn.fenritor.vip.index;

import android.support.v4.app.Fragment;

/**
 * 首页基础Fragment
 */
public class IndexBaseFragment extends Fragment{
}
