/*
 * Builds progress indicator views, each colored with pbColor where the style takes a color. The
 * scan and camera indicators are returned hidden (GONE), so the caller must make them visible. The
 * curves and puzzle views are returned without any change to their visibility. No method keeps
 * state between calls, and each call returns a new view.
 */
package ru.obmenia.scales.views.cards

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import ru.obmenia.scales.front.R
import ru.obmenia.scales.views.PuzzleProgressView
import ru.obmenia.scales.views.ScanProgressView
import ru.obmenia.scales.views.curvesProgressView.CurvesLoader

object ProgressBarViewCreator {
    fun createCurvesProgressBar(
        context: Context,
        pbColor: Int
    ): View {
        Log.e("TEST!", "initCurvesProgressBar!!!")
        val curvesProgressBar = CurvesLoader(context, 4, 100, 10, 10, 160f, pbColor)
        // Sets a duration of 1000 and a linear interpolator, so the animation runs at an even
        // speed.
        curvesProgressBar.setAnimDuration(1000)
        curvesProgressBar.setInterpolator(LinearInterpolator())
        return curvesProgressBar
    }

    fun createScanProgressBar(
        context: Context
    ): View {
        val pb = ScanProgressView(context)
        pb.visibility = View.GONE
        return pb
    }

    fun createCameraProgressBar(
        context: Context,
        pbColor: Int
    ): View {
        val pb = ImageView(context)
        pb.setImageResource(R.drawable.camera_without_background)
        pb.scaleType = ImageView.ScaleType.CENTER_INSIDE
        pb.visibility = View.GONE
        // SRC_IN makes the tint color replace the image's colors while keeping its transparent
        // areas, so pbColor fills the camera shape.
        ImageViewCompat.setImageTintMode(pb, PorterDuff.Mode.SRC_IN)
        ImageViewCompat.setImageTintList(pb, ColorStateList.valueOf(pbColor))
        return pb

    }

    fun createPuzzleProgressBar(
        context: Context,
        pbColor: Int,
        numberOfSquaresOnMinSide: Int,
        fadeInFadeOutDuration: Long,
        useFadeInFadeOutAnimation: Boolean
    ): View {
        val pb = PuzzleProgressView(context)
        pb.setHollowStyle(false)
        pb.setSquareColor(pbColor)
        pb.setNumberOfSquaresOnMinSide(numberOfSquaresOnMinSide)
        // One duration serves both the fade in and the fade out.
        pb.setFadeInDuration(fadeInFadeOutDuration)
        pb.setFadeOutDuration(fadeInFadeOutDuration)
        pb.useFadeInFadeOutAnimation(useFadeInFadeOutAnimation)
        return pb
    }
}
