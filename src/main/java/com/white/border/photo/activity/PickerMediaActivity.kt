/*
 * Shows a four-column grid picker for images, videos or audio, chosen by the "type" extra (1
 * images, 2 videos, any other value audio), with the "min" and "max" extras bounding the
 * selection. initViews reads the extras, builds the adapter with the max count, asks for storage
 * permissions and, if all are granted, loads the matching media into the adapter; each load
 * refreshes the empty view. The confirm button checks the selection count and returns the selected
 * items as a result under "pickerMedia". The companion's launch registers a result callback,
 * starts this screen and passes a non-empty result list to an OnMediaSelectedListener. title and
 * adapter are lateinit and set in initViews, so every other method relies on initViews having run
 * first.
 */
package com.white.border.photo.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.white.border.photo.R
import com.white.border.photo.ViewIds
import com.white.border.photo.ads.BaseActivity
import com.white.border.photo.adapter.MediaPickerAdapter
import com.white.border.photo.entity.MediaModel
import com.white.border.photo.utils.MediaLoader

class PickerMediaActivity : BaseActivity() {

    /**
     * Set from mediaType in initViews and reused in the top bar, empty-state, warning and
     * permission texts.
     */
    private lateinit var title: String;
    /**
     * Assigned in initViews before any load starts; load callbacks and submitSelection read it.
     */
    private lateinit var adapter: MediaPickerAdapter;

    // 选择参数（默认）
    private var mediaType = 1

    /**
     * Handed to the adapter; this class never compares the selection against it.
     */
    private var maxCount = 1

    /**
     * Checked only in submitSelection when the user confirms.
     */
    private var minCount = 1

    /**
     * Runs after each list load, so the empty view reflects the newly set list.
     */
    private fun updateEmptyState() {
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
        } else {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(
                false,
                "暂无$title",
                null,
                null,
                null
            )
        }
    }

    /**
     * 加载图片列表
     */
    private fun loadImageList() = MediaLoader.loadImages(this, object :
        MediaLoader.MediaLoaderCallback {
        // Each loader replaces the whole adapter list and then refreshes the empty view.
        override fun onMediaLoaded(list: ArrayList<MediaModel>) {
            adapter.setList(list)
            updateEmptyState()
        }
    })

    /**
     * 加载视频列表
     */
    private fun loadVideoList() =
        MediaLoader.loadVideos(this, object : MediaLoader.MediaLoaderCallback {
            override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyState()
            }
        })

    /**
     * 加载音频列表
     */
    private fun loadAudioList() =
        MediaLoader.loadAudios(this, object : MediaLoader.MediaLoaderCallback {
            override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyState()
            }
        })

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_media
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addRightTextButton("确定", R.id.top_bar_right_text)
            .setOnClickListener { submitSelection() }

        // Missing extras keep the defaults, so a bare launch picks one image.
        mediaType = intent.getIntExtra("type", mediaType)
        // Any type other than 1 or 2, such as 0 or 3, is treated as audio, the same rule the
        // loaders below use.
        title = when (mediaType) {
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }

        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(title)

        maxCount = intent.getIntExtra("max", maxCount)
        minCount = intent.getIntExtra("min", minCount)

        // Starts empty; items arrive only after the storage permissions are granted.
        adapter = MediaPickerAdapter(ArrayList(), maxCount)
        findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).run {
            layoutManager = GridLayoutManager(
                this@PickerMediaActivity,
                4
            )
            // The label is needed because inside run, adapter refers to the RecyclerView's own
            // property.
            adapter = this@PickerMediaActivity.adapter
            (getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        val permissionRequest = XXPermissions.with(this)
        permissionRequest.permission(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        )
        permissionRequest.request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // A partial grant is treated the same as a denial and shows the permission prompt.
                if (all) {
                    when (mediaType) {
                        1 -> loadImageList()
                        2 -> loadVideoList()
                        else -> loadAudioList()
                    }
                } else {
                    showPermissionRequest()
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                showPermissionRequest()
            }
        })

        showBannerAd(findViewById<FrameLayout>(ViewIds.adContainer))
    }

    /**
     * The empty check runs before the minimum check, so zero items gives the "select" warning
     * rather than the count warning.
     */
    private fun submitSelection() {
        if (adapter.getSelectedMedia().isEmpty()) {
            showTimedWarning(
                findViewById(ViewIds.topBar),
                "请选择$title"
            )
            return
        }

        // Example: min 3, type 1, two images selected gives 2 < 3, so the warning reads 最少3张图片 and
        // the screen stays open.
        if (adapter.getSelectedMedia().size < minCount) {
            // 张 counts images; videos and audio use 个.
            val type = if (mediaType == 1) "张" else "个"
            showTimedWarning(
                findViewById(ViewIds.topBar),
                "最少${minCount}${type}$title"
            )
            return
        }
        setResult(RESULT_OK, Intent().apply {
            // The "pickerMedia" key must match the one read in launch.
            putExtra("pickerMedia", adapter.getSelectedMedia())
        })
        finish()
    }

    /**
     * The button opens the system permission page; the return from that page is handled in
     * onSystemPermissionReturn.
     */
    private fun showPermissionRequest() {
        findViewById<QMUIEmptyView>(ViewIds.emptyView).show(
            false,
            "未授予访问存储权限，无法访问本地${title}！",
            "",
            "去授权",
            View.OnClickListener {
                XXPermissions.startPermissionActivity(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            })
    }

    /**
     * Reloads only when both storage permissions are now granted, showing a loading state that
     * updateEmptyState replaces once the list arrives.
     */
    override fun onSystemPermissionReturn() {
        super.onSystemPermissionReturn()
        if (XXPermissions.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(
                true,
                "正在加载...",
                null,
                null,
                null
            )
            if (mediaType == 1) {
                loadImageList()
            } else if (mediaType == 2) {
                loadVideoList()
            } else {
                loadAudioList()
            }
        }
    }

    // 结果回调接口
    interface OnMediaSelectedListener {
        /**
         * Called by launch only when the result list is non-empty.
         */
        fun onMediaPicked(mediaList: ArrayList<MediaModel>)
    }

    // 静态启动方法
    companion object PickerLauncher {
        /**
         * With a null activity nothing is registered or started, and no callback ever runs.
         */
        fun launch(
            activity: ComponentActivity?,
            type: Int,
            minCount: Int,
            maxCount: Int,
            body: OnMediaSelectedListener?,
        ) {
            // Each call registers a new launcher under a random key, so calls made after onCreate
            // work as well.
            activity?.activityResultRegistry?.register(java.util.UUID.randomUUID().toString(),
                ActivityResultContracts.StartActivityForResult()
            )
            {
                if (it.resultCode == RESULT_OK) {
                    // A missing result intent or extra skips the listener, just like a cancelled
                    // pick.
                    it.data?.getParcelableArrayListExtra<MediaModel>("pickerMedia")?.let { list ->
                        if (!list.isNullOrEmpty()) {
                            body?.onMediaPicked(list)
                        }
                    }
                }
            }?.launch(
                Intent(activity, PickerMediaActivity::class.java)
                    .run {
                        // These keys must match the ones read in initViews.
                        putExtra("type", type)
                        putExtra("max", maxCount)
                        putExtra("min", minCount)
                    }
            )
        }

        fun launchDefault(
            activity: ComponentActivity?,
            type: Int,
            body: OnMediaSelectedListener?,
        ) {
            // Fixes min and max at 1, so exactly one item comes back.
            launch(activity, type, 1, 1, body)
        }
    }
}
