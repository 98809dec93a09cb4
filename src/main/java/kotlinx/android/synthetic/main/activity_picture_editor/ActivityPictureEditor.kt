/*
 * Extension properties give any Activity typed access to the views of the picture-editor layout.
 * Each getter calls findViewById with its R.id on every read, so nothing is cached and each read
 * walks the view tree again. The !! makes a read throw NullPointerException when the activity's
 * current content has no view with that id, for example before setContentView or under another
 * layout. The declared type is the cast target, so a view of another class under the id fails with
 * ClassCastException on the first read.
 */
package kotlinx.android.synthetic.main.activity_picture_editor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.doris.meitulib.sticker.StickerView
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.white.border.photo.R
import com.white.border.photo.view.SignatureView

// View accessors for R.layout.activity_picture_editor, one per id the editor uses.
val Activity.topBar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topBar)!!
val Activity.leftAd: FrameLayout get() = findViewById<FrameLayout>(R.id.leftAd)!!
val Activity.v_photo_editor_color: View get() = findViewById<View>(R.id.v_photo_editor_color)!!
val Activity.rl_photo_editor_content: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_photo_editor_content)!!
val Activity.fl_photo_editor: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_photo_editor)!!
val Activity.iv_photo_editor: ImageView get() = findViewById<ImageView>(R.id.iv_photo_editor)!!
val Activity.iv_photo_editor_bg: ImageView get() = findViewById<ImageView>(R.id.iv_photo_editor_bg)!!
val Activity.iv_photo_editor_frame: ImageView get() = findViewById<ImageView>(R.id.iv_photo_editor_frame)!!
val Activity.iv_photo_editor_frame_in: ImageView get() = findViewById<ImageView>(R.id.iv_photo_editor_frame_in)!!
/**
 * StickerView comes from a library, so a layout that puts a plain View under sticker_view passes
 * inflation and only fails when this property is read.
 */
val Activity.sticker_view: StickerView get() = findViewById<StickerView>(R.id.sticker_view)!!
val Activity.ll_photo_editor: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_photo_editor)!!
val Activity.tab_layout: TabLayout get() = findViewById<TabLayout>(R.id.tab_layout)!!
val Activity.qvp_photo_editor: QMUIViewPager get() = findViewById<QMUIViewPager>(R.id.qvp_photo_editor)!!
/**
 * Typed only as ViewGroup, so any container class under cl_frame_in_setting satisfies the cast,
 * but callers get no layout-specific API through it.
 */
val Activity.cl_frame_in_setting: ViewGroup get() = findViewById<ViewGroup>(R.id.cl_frame_in_setting)!!
val Activity.sb_scale: SeekBar get() = findViewById<SeekBar>(R.id.sb_scale)!!
val Activity.sb_frame_in_scale: SeekBar get() = findViewById<SeekBar>(R.id.sb_frame_in_scale)!!
val Activity.sb_shadow: SeekBar get() = findViewById<SeekBar>(R.id.sb_shadow)!!
/**
 * The three frame-in buttons and sb_frame_in_scale are looked up one by one, each read being its
 * own search from the activity root.
 */
val Activity.qib_frame_in_color: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_frame_in_color)!!
val Activity.qib_frame_in_close: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_frame_in_close)!!
val Activity.qib_frame_in_back: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_frame_in_back)!!
val Activity.ll_sign: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_sign)!!
val Activity.paint_view: SignatureView get() = findViewById<SignatureView>(R.id.paint_view)!!
/**
 * The sign buttons are found from the whole activity content, not inside ll_sign, so if an id
 * occurs twice the first match in the tree is returned.
 */
val Activity.qib_sign_color: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_sign_color)!!
val Activity.qib_sign_size: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_sign_size)!!
val Activity.qib_sign_clear: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_sign_clear)!!
val Activity.qib_sign_close: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_sign_close)!!
val Activity.qib_sign_ensure: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_sign_ensure)!!
