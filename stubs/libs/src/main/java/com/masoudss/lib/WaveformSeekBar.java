// Stand-in for waveformSeekBar's view (com.masoudss.lib), which no registry here serves: the app names only the
// type (its progress listener's parameter). A plain seek bar: the bar's own progress and touch handling.
package com.masoudss.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class WaveformSeekBar extends SeekBar {

    public WaveformSeekBar(Context context) {
        super(context);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
