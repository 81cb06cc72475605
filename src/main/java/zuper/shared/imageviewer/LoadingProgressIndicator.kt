/*
 * Implements BigImageView's ProgressIndicator. getView inflates a ProgressBar layout and keeps a
 * reference to it, so later onProgress calls can move that bar; onStart and onFinish do nothing.
 * getView has to run first, because until then the null-safe call drops every update.
 */
package zuper.shared.imageviewer

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.indicator.ProgressIndicator
import logging.Logger
import shared.R

/*
  This class monitors the downloading progress and passes them to ProgressBar view
 */
class LoadingProgressIndicator : ProgressIndicator {

    private var progressBar: ProgressBar? = null

    override fun onStart() {
    }

    override fun onProgress(progress: Int) {
        Logger.log("Updating progress: $progress")
        progressBar?.progress = progress
    }

    override fun onFinish() {
    }

    override fun getView(parent: BigImageView?): View {
        val view: View =
                LayoutInflater.from(parent?.context)
                        .inflate(R.layout.progress_indicator, parent, false)
        // The cast needs the layout's root to be a ProgressBar, or it throws ClassCastException.
        progressBar = view as ProgressBar
        return view
    }
}
