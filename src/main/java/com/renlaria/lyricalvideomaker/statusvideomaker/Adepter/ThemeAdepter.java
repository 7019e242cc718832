package com.renlaria.lyricalvideomaker.statusvideomaker.Adepter;

/**
 * Theme grid callbacks; VideoEditActivity's own grid adapter reports the chosen theme number.
 */
public class ThemeAdepter {

    /**
     * Implemented by whatever must react when a theme cell is tapped.
     */
    public interface OnSelectThemeListener {
        void OnSelectTheme(int whichTheme);
    }
}
