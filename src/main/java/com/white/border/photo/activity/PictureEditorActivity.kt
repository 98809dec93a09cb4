/*
 * Hosts a photo editor screen that stacks layers over one picture (background colour or image,
 * outer frame, inner frame, filtered photo and stickers) and saves their combined rendering. A tab
 * pager of fragments drives the edits: the fragments post events over EventBus, and the @Subscribe
 * handlers here apply each one to the matching view. The activity keeps shared state for the
 * current picture path, its bitmap, the last normal tab and the inner-frame tint. The Save button
 * goes through a full-screen ad, then a storage permission request, and only then renders the
 * layers to a bitmap and writes it on a worker thread.
 */
package com.white.border.photo.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.SeekBar
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.meitulib.sticker.DrawableSticker
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.white.border.photo.R
import com.white.border.photo.adapter.PagerFragmentAdapter
import com.white.border.photo.ads.BaseActivity
import com.white.border.photo.entity.AlbumEvent
import com.white.border.photo.entity.BgEvent
import com.white.border.photo.entity.ColorEvent
import com.white.border.photo.entity.FilterBitmapEvent
import com.white.border.photo.entity.FilterEvent
import com.white.border.photo.entity.FrameInsideEvent
import com.white.border.photo.entity.FrameOutsideEvent
import com.white.border.photo.filter.AlbumFragment
import com.white.border.photo.filter.BackgroundFragment
import com.white.border.photo.filter.BlankFragment
import com.white.border.photo.filter.ColorFragment
import com.white.border.photo.filter.FilterFragment
import com.white.border.photo.filter.InsideFrameFragment
import com.white.border.photo.filter.OutsideFrameFragment
import com.white.border.photo.util.ImageUtils
import com.white.border.photo.util.PermissionHelper
import com.white.border.photo.view.ColorPickerDialog
import kotlinx.android.synthetic.main.activity_picture_editor.*
import lib.image.filter.data.ColorFilter
import lib.ui.view.util.AnimationUtils
import lib.ui.view.util.DensityUtils
import lib.ui.view.util.SlideDirection
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class PictureEditorActivity : BaseActivity() {

    /**
     * Set in initViews and changed by doAlbumEvent; loadImage reads it each time it runs.
     */
    private lateinit var currentPath: String
    /**
     * Assigned only when Glide delivers the decoded picture, so nothing may read it before the
     * first onResourceReady.
     */
    private lateinit var currentBitmap: Bitmap

    /**
     * Last tab other than the signature tab (6); the signature tab is never stored here, so the
     * pager can return to this page after the signature panel opens.
     */
    private var currentTabIndex: Int = 0
    private var currentFilter: ColorFilter? = null

    /**
     * Tint for the inner frame; it starts white and seeds the colour picker each time the picker
     * opens.
     */
    private var currentColor = Color.WHITE

    override fun getLayoutId(): Int {
        return R.layout.activity_picture_editor
    }

    override fun initViews() {

        topBar.setTitle("编辑相框")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Saving is not started here: the ad is shown first, and onAdClosed continues the flow.
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener { showFullScreenAd() }

        val path = intent.getStringExtra("path")
        // A missing or absent file ends the activity before any setup runs, so currentPath stays
        // unassigned in that case.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "图片有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            // Turns off swipe-to-go-back when the content root's first child is a SwipeBackLayout.
            if ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) is SwipeBackLayout) {
                ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as SwipeBackLayout)
                    .setEnableSwipeBack(false)
            }

            currentPath = path

            setupTabs()

            setupSeekBars()

            setupPaintButtons()

            // Deferred until v_photo_editor_color has a layout pass, because loadImage sizes the
            // photo from that view's width and height.
            v_photo_editor_color.post {
                loadImage()
            }

            showBannerAd(leftAd)
        }
    }

    /**
     * Runs once the full-screen ad closes; saveImage only runs if the permission is granted.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        PermissionHelper.requestPermission(this, object : PermissionHelper.OnGrantedListener {
            override fun onGranted() {
                saveImage()
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    private fun setupSeekBars() {
        // SeekBar 缩放
        sb_scale.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress maps to a scale from 1.0 upward; progress 50 gives 1.5, so a 400 px
                // wide frame container makes the photo view 600 px wide.
                val scale = 1f + progress * 0.01f

                val params = iv_photo_editor.layoutParams
                params.width = (fl_photo_editor.width * scale).toInt()
                params.height = (fl_photo_editor.height * scale).toInt()
                iv_photo_editor.layoutParams = params
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // SeekBar 内边框缩放
        sb_frame_in_scale.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Same mapping as the photo scale, but applied to the inner-frame image, still
                // measured against fl_photo_editor's size.
                val scale = 1 + progress * 0.01f

                val params = iv_photo_editor_frame_in.layoutParams
                params.width = (fl_photo_editor.width * scale).toInt()
                params.height = (fl_photo_editor.height * scale).toInt()
                iv_photo_editor_frame_in.layoutParams = params
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // SeekBar 阴影
        sb_shadow.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is taken as dp; translationZ copies the same pixel value, which deepens
                // the shadow again.
                fl_photo_editor.elevation = DensityUtils.dp2px(context, progress).toFloat()
                fl_photo_editor.translationZ = fl_photo_editor.elevation
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })


        // 内边框颜色选择
        qib_frame_in_color.setOnClickListener {
            ColorPickerDialog(false)
                    .setColor(currentColor)
                    .setOnColorListener(object : ColorPickerDialog.OnColorListener {
                        override fun onEnsure(color: Int) {
                            currentColor = color
                            // Tints the inner-frame image, and remembers the colour for the next
                            // time the picker opens.
                            iv_photo_editor_frame_in.setColorFilter(currentColor)
                        }
                    }).show(supportFragmentManager, "SignColor")
        }

        // 关闭内边框设置面板
        qib_frame_in_close.setOnClickListener {
            // The tool row is shown again before the panel slides down, so it is visible under the
            // panel while it leaves.
            ll_photo_editor.visibility = View.VISIBLE
            AnimationUtils.slideOut(cl_frame_in_setting, 200, null, true, SlideDirection.TOP_TO_BOTTOM)
        }

        // 返回：同关闭内边框设置面板
        qib_frame_in_back.setOnClickListener { qib_frame_in_close.performClick() }

    }

    // 签名相关工具按钮
    private fun setupPaintButtons() {
        qib_sign_color.setOnClickListener {
            val colorPickerDialog = ColorPickerDialog(false)
            colorPickerDialog.setColor(paint_view.paintColor)

            colorPickerDialog.setOnColorListener(object : ColorPickerDialog.OnColorListener {
                override fun onEnsure(color: Int) {
                    paint_view.paintColor = color
                }
            }).show(supportFragmentManager, "SignColor")
        }

        qib_sign_size.setOnClickListener {
            // 粗细选择器
            val dialog = Dialog(this@PictureEditorActivity, R.style.CustomDialog)
            dialog.setContentView(R.layout.dialog_sign_size)
            val sb = dialog.findViewById<SeekBar>(R.id.dialog_sign_size)
            // The seek bar holds width minus 5; for a width of 12 it shows 7, and on confirm 7 + 5
            // = 12 is written back only if the width changed.
            sb.progress = (paint_view.paintWidth - 5)
            (dialog.findViewById<QMUIAlphaImageButton>(R.id.btn_ensure)).setOnClickListener {
                dialog.dismiss()
                if (paint_view.paintWidth != sb.progress + 5) paint_view.paintWidth = sb.progress + 5
            }
            dialog.show()
        }

        qib_sign_clear.setOnClickListener { paint_view.clear() }

        // 关闭签名面板
        qib_sign_close.setOnClickListener {
            ll_photo_editor.visibility = View.VISIBLE
            // The drawing is cleared only after the slide-out ends, so it stays visible while the
            // panel moves.
            AnimationUtils.slideOut(ll_sign, 200, object : Animation.AnimationListener {

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    paint_view.clear()
                }
            }, true, SlideDirection.TOP_TO_BOTTOM)
        }

        // 使用签字
        qib_sign_ensure.setOnClickListener {
            // An empty drawing adds no sticker; the close step below runs either way, which also
            // clears the paint view.
            if (!paint_view.isEmpty()) {
                val bitmap = Bitmap.createBitmap(paint_view.bitmap)
                val drawable = BitmapDrawable(resources, bitmap)
                sticker_view.addSticker(DrawableSticker(drawable))
            }
            qib_sign_close.performClick()
        }

    }

    private fun setupTabs() {
        // 布局<Tabs>
        val adapter = PagerFragmentAdapter(
                supportFragmentManager, arrayListOf(AlbumFragment(), FilterFragment(), ColorFragment(),
                BackgroundFragment(), OutsideFrameFragment(), InsideFrameFragment(), BlankFragment()),
                arrayListOf("相册", "滤镜", "颜色", "背景墙", "外边框", "内边框", "签名"))

        qvp_photo_editor.adapter = adapter
        qvp_photo_editor.setSwipeable(false)
        // A limit of 7 keeps every page alive, so switching tabs does not recreate fragments.
        qvp_photo_editor.offscreenPageLimit = 7
        tab_layout.setupWithViewPager(qvp_photo_editor)

        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Choosing the signature tab opens the panel. Once the slide ends, the pager jumps
                // back to currentTabIndex; because the tabs are linked to the pager, that
                // reselects the earlier tab.
                if (tab.position == 6) {// 签名
                    // 弹出签名面板
                    AnimationUtils.slideIn(ll_sign, 200, object : Animation.AnimationListener {

                        override fun onAnimationRepeat(animation: Animation?) {}
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            ll_photo_editor.visibility = View.INVISIBLE
                            qvp_photo_editor.setCurrentItem(currentTabIndex, false)
                        }
                    }, true, SlideDirection.BOTTOM_TO_TOP)
                } else {
                    currentTabIndex = tab.position
                }
                // Runs on every selection, so leaving the inner-frame tab closes its settings
                // panel.
                refreshPanelState()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

    }

    /**
     * The inner-frame settings panel belongs to the inner-frame tab (5): choosing another tab
     * closes it.
     */
    private fun refreshPanelState() {
        // Closing goes through the close button's handler, so the tool row is restored and the
        // slide-out animation plays.
        if (currentTabIndex != 5 && cl_frame_in_setting.visibility == View.VISIBLE) qib_frame_in_close.performClick()
    }

    private fun saveImage() {
        showUncancelableDialog("正在保存...")

        // The views are drawn on the UI thread; only the writing runs on the background thread.
        var bitmap = ImageUtils.createViewBitmap(rl_photo_editor_content)
        if (!sticker_view.isEmpty()) {
            // Locks the sticker view before drawing its stickers onto the captured bitmap.
            sticker_view.setLocked(true)

            // The stickers are drawn into the saved image here, and only when at least one exists.
            bitmap = ImageUtils.drawStickers(bitmap, sticker_view.getStickers())
        }
        Thread {
            ImageUtils.saveBitmap(this@PictureEditorActivity, bitmap)
            // Keeps the progress dialog up one more second after the write returns.
            Thread.sleep(1000)
            runOnUiThread {
                dismissMessageDialog()


                Toast.makeText(this@PictureEditorActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                // Reports success to the caller and closes the editor once the file is written.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }.start()
    }

    private fun loadImage() {
        Glide.with(this)
                .asBitmap()
                .load(currentPath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The sticky post keeps this bitmap available to subscribers that register
                        // after it was sent.
                        currentBitmap = resource
                        iv_photo_editor.setImageBitmap(currentBitmap)
                        EventBus.getDefault().postSticky(FilterBitmapEvent(currentBitmap))


                        // The fit area is the colour view minus 100 dp in each direction.
                        val containerWidth = v_photo_editor_color.width - DensityUtils.dp2px(context, 100)
                        val containerHeight = v_photo_editor_color.height - DensityUtils.dp2px(context, 100)
                        // 图片宽高比、容器宽高比
                        val picRatio: Float = currentBitmap.width.toFloat() / currentBitmap.height
                        val layoutRatio = containerWidth / containerHeight.toFloat()
                        // 计算图片显示区域宽高
                        val params = fl_photo_editor.layoutParams
                        // The picture fills the side that limits it. A 4000×3000 picture (1.33) in
                        // a 900×1200 area (0.75) gets 900×675. A 1000×2000 picture (0.5) gets
                        // 600×1200 instead.
                        if (picRatio > layoutRatio) {
                            params.width = containerWidth
                            params.height = (containerWidth / picRatio).toInt()
                        } else {
                            params.width = (containerHeight * picRatio).toInt()
                            params.height = containerHeight
                        }
                        fl_photo_editor.layoutParams = params
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doAlbumEvent(event: AlbumEvent) {
        // Reloads only for a different path; picking the current picture again does nothing.
        if (currentPath != event.pic) {
            currentPath = event.pic

            loadImage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doBgEvent(event: BgEvent) {
        iv_photo_editor_bg.visibility = View.VISIBLE
        // An empty or null bgPic falls back to the bundled resource in bgIcon; otherwise Glide
        // loads bgPic into the background view.
        if (event.bgPic.isNullOrEmpty()) {
            iv_photo_editor_bg.setImageResource(event.bgIcon)
        } else {
            Glide.with(this@PictureEditorActivity).load(event.bgPic).into(iv_photo_editor_bg)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doColorEvent(event: ColorEvent) {
        // Hides the background image so the plain colour set on the view below shows through.
        iv_photo_editor_bg.visibility = View.GONE
        v_photo_editor_color.setBackgroundColor(event.color)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFilterEvent(event: FilterEvent) {
        currentFilter = event.filter

        // The filter's matrix is copied into a fresh ColorMatrix and applied as a colour filter on
        // the photo view only; the frames and background are not affected.
        val colorMatrix = ColorMatrix()
        colorMatrix.set(currentFilter?.getMatrix())
        iv_photo_editor.colorFilter = ColorMatrixColorFilter(colorMatrix)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFrameInsideEvent(event: FrameInsideEvent) {
        // One resource hides the inner frame, a second opens its settings panel and leaves the
        // frame as it is, and any other value is shown as the new frame image.
        when (event.frame) {
            R.mipmap.ic_photo_editor_frame_w00 -> iv_photo_editor_frame_in.visibility = View.GONE
            R.mipmap.ic_photo_editor_frame_set -> AnimationUtils.slideIn(cl_frame_in_setting, 200, object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    ll_photo_editor.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            }, true, SlideDirection.BOTTOM_TO_TOP)
            else -> {
                iv_photo_editor_frame_in.visibility = View.VISIBLE
                iv_photo_editor_frame_in.setImageResource(event.frame)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFrameOutsideEvent(event: FrameOutsideEvent) {
        // Each event replaces the outer frame image and makes it visible; no handler here hides it
        // again.
        iv_photo_editor_frame.setImageResource(event.frame)
        iv_photo_editor_frame.visibility = View.VISIBLE
    }

}
