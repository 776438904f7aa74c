/*
 * Shows a full-screen view of a feed post's first image, and closes the screen when the user
 * swipes upward. onCreate binds the layout and reads the SocialFeedModel from the "imageFile"
 * intent extra. It then loads the thumbnail of that post's first file and builds the gesture
 * detector. onTouchEvent passes every touch to that detector. Only an upward swipe has an effect;
 * swipes in the other three directions are consumed and nothing happens.
 */
package com.drareren.crickslab.HomeScreens.SocialFeed

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import app.image.ImageLoader
import app.ui.binding.ImageViewBinding
import com.drareren.crickslab.Models.SocialFeedModel
import kotlin.math.atan2

class ImageViewActivity : AppCompatActivity() {

    lateinit var binding: ImageViewBinding
    lateinit var context: Context
    /**
     * Set only from the "imageFile" extra. loadThumbnail reads it, so the screen has to be started
     * with that extra present.
     */
    lateinit var imageFile: SocialFeedModel

    private var gestureDetector: GestureDetectorCompat? = null

    private fun loadImageFromIntent() {
        intent?.let {
            if (it.hasExtra("imageFile")) {
                imageFile = it.getSerializableExtra("imageFile") as SocialFeedModel
            }
        }
    }

    private fun setupBackButton() {
        binding.btnToolbarBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadThumbnail() {
        imageFile.post_files?.let {
            if (it.isNotEmpty()) {
                // Only the first entry of post_files is shown. A null or empty list leaves the
                // image view blank.
                ImageLoader.loadImageCropped(context, it[0].thumbnail, binding.galleryImage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        loadImageFromIntent()
        setupBackButton()
        loadThumbnail()
        // This call has to stay in onCreate. onTouchEvent dereferences gestureDetector with !!, so
        // a touch that arrives before this call would throw.
        setupGestureDetector()
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch is reported as handled, whatever the detector decides.
        gestureDetector!!.onTouchEvent(event)
        return true
    }

    fun setupGestureDetector() {
        gestureDetector = GestureDetectorCompat(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (e1 != null && e2 != null) {
                    val deltaX = e2.x - e1.x
                    // Screen y grows downwards, so an upward move gives a positive deltaY
                    val deltaY = e1.y - e2.y

                    // Gives the drag direction in degrees from -180 to 180, where 0 points right
                    // and 90 points up. Example: a drag from (100, 500) to (110, 300) gives deltaX
                    // 10 and deltaY 200. That is about 87 degrees, which falls in the
                    // bottom-to-top range and closes the screen.
                    val angle = Math.toDegrees(atan2(deltaY.toDouble(), deltaX.toDouble())).toFloat()
                    if (angle > -45 && angle <= 45) {
                        // Left to right swipe
                        return true
                    } else if (angle >= 135 && angle < 180 || angle < -135 && angle > -180) {
                        // Right to left swipe
                        return true
                    } else if (angle < -45 && angle >= -135) {
                        // Top to bottom swipe
                        return true
                    } else if (angle > 45 && angle <= 135) {
                        // Bottom to top swipe
                        finish()
                        return true
                    }
                }
                return false
            }
        })
    }
}
