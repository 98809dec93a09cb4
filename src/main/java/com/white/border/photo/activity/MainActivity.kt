/*
 * Runs the app's main screen: a top bar whose menu button opens MineActivity and whose add button
 * opens PickerMediaActivity for one image, records its path with AlbumModel, then opens
 * PictureEditorActivity and reloads the list when editing returns RESULT_OK. The list content is
 * chosen by requestMediaLoad: with the all-files storage permission it lists files from the app's
 * save path, otherwise it shows two sample images. The RecyclerView's current adapter is the only
 * state the loaders share, and its type decides whether an adapter is replaced or refilled.
 * initViews sets up the top bar, which triggers the first load, then the banner ad; onDestroy
 * releases ad resources for non-VIP users.
 */
package com.white.border.photo.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.white.border.photo.App
import com.white.border.photo.R
import com.white.border.photo.ViewIds
import com.white.border.photo.ads.AdConfig
import com.white.border.photo.ads.AdManager
import com.white.border.photo.ads.BaseActivity
import com.white.border.photo.adapter.MainIconAdapter
import com.white.border.photo.adapter.MediaImageAdapter
import com.white.border.photo.entity.AlbumModel
import com.white.border.photo.entity.MediaModel
import com.white.border.photo.util.FileUtils
import com.white.border.photo.utils.MediaLoader
import org.jetbrains.anko.startActivity

/**
 * 主界面
 *
 */
class MainActivity : BaseActivity() {

    /**
     * Called once from initViews; it wires both buttons and then starts the first list load, so
     * the list appears even before any pick.
     */
    private fun setupTopBar() {
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
        topBar.addLeftImageButton(R.mipmap.ic_main_menu, R.id.top_bar_left_image)
            .setOnClickListener {
                startActivity<MineActivity>()
            }
        topBar.setTitle(R.string.app_name)

        val addButton = findViewById<QMUIAlphaImageButton>(ViewIds.addButton)
        addButton.setOnClickListener {

            // Type 1 asks the picker for images, and launchDefault fixes min and max at 1; the
            // picker only calls back with a non-empty list, so index 0 always exists here.
            PickerMediaActivity.launchDefault(
                this@MainActivity,
                1,
                object : PickerMediaActivity.OnMediaSelectedListener {
                    override fun onMediaPicked(mediaList: ArrayList<MediaModel>) {
                        // The path is recorded before the editor opens, so it is stored even if
                        // editing is cancelled.
                        AlbumModel.insertOrUpdate(mediaList.get(0).path)

                        val intent =
                            Intent(context, PictureEditorActivity::class.java)
                        intent.putExtra(
                            "path",
                            mediaList[0].path
                        )
                        // Registering directly on the registry under a fresh random key is allowed
                        // after onCreate, unlike registerForActivityResult, which is why a
                        // launcher can be created inside this callback on every pick.
                        activityResultRegistry.register(java.util.UUID.randomUUID().toString(),
                            ActivityResultContracts.StartActivityForResult()
                        ) {
                            // Only a successful edit refreshes the list; a cancelled editor leaves
                            // the list as it is.
                            if (it.resultCode == RESULT_OK) {
                                requestMediaLoad()
                            }
                        }
                            .launch(intent)
                    }
                })
        }

        requestMediaLoad()
    }

    /**
     * The all-files permission is the only check here, so without it the samples show even when
     * saved files exist.
     */
    private fun requestMediaLoad() {
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            loadAllMedia()
        } else {
            showSampleImages()
        }
    }

    /**
     * 获取保存目录中的媒体文件数据
     */
    private fun loadAllMedia() {
        MediaLoader.loadMediaFromDir(
            this,
            App.getContext().getSavePath(),
            false,
            object : MediaLoader.MediaLoaderCallback {
                override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                    println("loadMediaData: ${list.size}")
                    // An empty save folder falls back to the samples, which also replaces a
                    // MediaImageAdapter left from an earlier load.
                    if (list.isEmpty()) {
                        showSampleImages()
                    } else {
                        // 更新 UI
                        if (findViewById<RecyclerView>(ViewIds.recyclerMain).adapter == null
                            || findViewById<RecyclerView>(ViewIds.recyclerMain).adapter !is MediaImageAdapter
                        ) {
                            // A new media adapter is built only when the list holds nothing or the
                            // sample adapter. If it already holds a MediaImageAdapter, it gets the
                            // new data and keeps its click handler.
                            val mediaAdapter: MediaImageAdapter = MediaImageAdapter(list)
                            mediaAdapter.setOnItemClickListener(object : OnItemClickListener {
                                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                                    // The position is taken when the row is tapped and is used
                                    // again later by removeAt after the two dialogs close.
                                    val model = mediaAdapter.getItem(position) as MediaModel
                                    val builder = QMUIDialog.MenuDialogBuilder(this@MainActivity)
                                    builder.addItem(
                                        "删除",
                                        DialogInterface.OnClickListener { dialog, _ ->
                                            dialog.dismiss()

                                            // Deleting needs a second confirmation dialog; the
                                            // cancel action only closes it.
                                            QMUIDialog.MessageDialogBuilder(context)
                                                .run {
                                                    setMessage("确定删除？")
                                                    addAction(
                                                        "取消",
                                                        object : QMUIDialogAction.ActionListener {
                                                            override fun onClick(
                                                                dialog: QMUIDialog?,
                                                                index: Int
                                                            ) {
                                                                dialog!!.dismiss()
                                                            }
                                                        })
                                                    addAction("确定",
                                                        object : QMUIDialogAction.ActionListener {
                                                            override fun onClick(
                                                                dialog: QMUIDialog?,
                                                                index: Int
                                                            ) {
                                                                dialog!!.dismiss()

                                                                // The file is deleted first, then the row is removed
                                                                // from the adapter, so the list matches storage
                                                                // without a full reload.
                                                                MediaLoader.deleteMedia(
                                                                    context,
                                                                    model.path
                                                                )

                                                                mediaAdapter.removeAt(position)

                                                                // Once the last saved image is deleted, the screen
                                                                // switches back to the samples instead of showing an
                                                                // empty list.
                                                                if (mediaAdapter.itemCount == 0) {
                                                                    showSampleImages()
                                                                }
                                                            }
                                                        })
                                                }.show()
                                        })
                                    // The share item passes the same stored path to
                                    // FileUtils.shareFile.
                                    builder.addItem(
                                        "分享",
                                        DialogInterface.OnClickListener { dialog, _ ->
                                            dialog.dismiss()
                                            FileUtils.shareFile(
                                                context,
                                                model.path
                                            )
                                        })
                                    builder.show()
                                }
                            })
                            // The layout manager is set along with the adapter, because the same
                            // RecyclerView may have been showing the sample adapter.
                            findViewById<RecyclerView>(ViewIds.recyclerMain).layoutManager =
                                (LinearLayoutManager(this@MainActivity))
                            findViewById<RecyclerView>(ViewIds.recyclerMain).adapter = (mediaAdapter)
                        } else {
                            (findViewById<RecyclerView>(ViewIds.recyclerMain).adapter as MediaImageAdapter).setList(list)
                        }
                    }
                }
            }
        )
    }

    /**
     * Replaces the adapter only when it is not already a MainIconAdapter, so repeated calls, such
     * as an empty reload after deleting, keep the existing sample list.
     */
    private fun showSampleImages() {
        // 更新 UI
        if (findViewById<RecyclerView>(ViewIds.recyclerMain).adapter == null
            || findViewById<RecyclerView>(ViewIds.recyclerMain).adapter !is MainIconAdapter
        ) {
            // The sample list always holds these two mipmap resources.
            val iconAdapter = MainIconAdapter(
                listOf(R.mipmap.ic_main_ex1, R.mipmap.ic_main_ex2)
            )
            findViewById<RecyclerView>(ViewIds.recyclerMain).layoutManager =
                LinearLayoutManager(this@MainActivity)
            findViewById<RecyclerView>(ViewIds.recyclerMain).adapter = iconAdapter
        }
    }


    /**
     * VIP users skip all ad setup, and onDestroy skips the matching reset for them.
     */
    private fun loadBannerAd() {
        if (AdConfig.vip) {
            return
        }
        // 设置Activity引用
        AdManager.getInstance().run {
            // The activity reference is handed over before loadFullScreenAd is called.
            setActivity(this@MainActivity)
            loadFullScreenAd(false)

            // 加载广告
            this@MainActivity.showBannerAd(findViewById<FrameLayout>(ViewIds.adContainer))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The fade transition is applied first, then the top bar and list, then the ad.
     */
    override fun initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setupTopBar()
        loadBannerAd()
    }

    /**
     * Resets the shared AdManager only when loadBannerAd would have set it up, that is, for
     * non-VIP users.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放广告资源
        if (!AdConfig.vip) AdManager.getInstance().reset()
    }

}
