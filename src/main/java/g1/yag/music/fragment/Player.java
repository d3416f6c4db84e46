/*
 * Android fragment with no content of its own; newInstance returns a new Player without using
 * position.
 */
package g1.yag.music.fragment;

import android.app.Fragment;

public class Player extends Fragment {

    public static final String ARG_MENU_NAME = "menu_name";

    public static Fragment newInstance(int position) {
        return new Player();
    }

    public Player() { }
}
