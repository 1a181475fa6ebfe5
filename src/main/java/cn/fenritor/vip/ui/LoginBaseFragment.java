/*
 * Abstract base for login fragments; LoginActivity calls cacheDate after login.
 */
package cn.fenritor.vip.ui;

import android.support.v4.app.Fragment;

public abstract class LoginBaseFragment  extends Fragment {
    public abstract void cacheDate();

}
