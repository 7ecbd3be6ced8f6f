/*
 * A feedback screen where the user picks a problem category from a list loaded from the server,
 * types a description, attaches up to four images and submits everything through the presenter.
 * initViews finds the views and builds the two lists and their adapters. initEvents then attaches
 * listeners to those views, so it depends on initViews having run first. initValue sets the title
 * and asks the presenter for categories, which arrive later in queryFeedbackType2View. Images come
 * back through takeSuccess or onActivityResult and are appended to mList, the list the image grid
 * shows; a successful submit closes this screen and opens the result screen.
 */
package com.telbetra.pinbao.refactor.ui.personal.feedback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.lightweight_frame.ninegrid.ImageInfo;
import com.telbetra.library.lightweight_frame.ninegrid.preview.ImagePreviewActivity;
import com.telbetra.library.lightweight_frame.take_photo.model.TImage;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.utils.GifSizeFilter;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.TakePhotoHelper;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.GridSpaceItemDecoration;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.adapter.FeedbackImageAdapter;
import com.telbetra.pinbao.adapter.FeedbackTypeAdapter;
import com.telbetra.pinbao.refactor.network.entity.gson.feedback.FeedBackTypeBean;
import com.telbetra.pinbao.refactor.util.PixelUtil;
import com.telbetra.pinbao.refactor.util.VersionUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/pinbao/feedback")
public class FeedbackActivity extends BaseMvpActivity<IFeedback.IPresenter>
        implements IFeedback.IView,
        View.OnClickListener {

    /**
     * Passed to Matisse's forResult and matched in onActivityResult, so the two must stay equal.
     */
    private static final int REQUEST_CODE_CHOOSE = 100;
    /**
     * Image paths; the same list instance is handed to FeedbackImageAdapter, so each change here
     * must be followed by notifyDataSetChanged for the grid to update.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Replaced in queryFeedbackType2View with the list given to the type adapter, so click
     * positions from that adapter index into the data it shows.
     */
    private List<FeedBackTypeBean> mTypeList = new ArrayList<>();
    private FeedbackImageAdapter mAdapter;
    private FeedbackTypeAdapter mTypeAdapter;
    private EditText editContent;
    private TextView text_count;
    private TextView text_image_count;
    /**
     * The chosen category; it stays null until the user taps one, and submit refuses to send while
     * it is null.
     */
    private FeedBackTypeBean mTypeBean;
    /**
     * Storage permissions requested before the album is opened.
     */
    private String[] imagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected IFeedback.IPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }


    @Override
    public void initViews() {
        super.initViews();
        RecyclerView text_view = findViewById(R.id.recycler_view_problem);
        RecyclerView recycler = findViewById(R.id.recycler_view);

        // Rows that wrap and align to the start, so the category chips flow onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        text_view.setLayoutManager(flexboxLayoutManager);
        mTypeAdapter = new FeedbackTypeAdapter(this);
        text_view.setAdapter(mTypeAdapter);

        // The 4 here is also used as the grid span, in the pick limit and in the counter text;
        // keep them in step if the image limit changes.
        mAdapter = new FeedbackImageAdapter(this, mList, 4);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        float space = 10.0F;
        // The 10dp gap is converted to pixels and used for both horizontal and vertical spacing.
        recycler.addItemDecoration(new GridSpaceItemDecoration(4, PixelUtil.Dp2Px(this, space), PixelUtil.Dp2Px(this, space)));
        recycler.setAdapter(mAdapter);


        editContent = findViewById(R.id.edit_content);
        text_count = findViewById(R.id.text_count);
        text_image_count = findViewById(R.id.text_image_count);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        editContent.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows for example "37/100"; the 100 is only displayed here and is not enforced
                // by this code.
                String count_msg = s.length() + "/100";
                text_count.setText(count_msg);
            }
        });
        mAdapter.setOnItemClickListener((view, position) -> {
            // A position equal to the list size is the slot after the last image; with 2 images,
            // position 2 opens the picker for 4 - 2 = 2 more. Any other position previews the
            // images starting at the one tapped.
            if (mList.size() == position) {
                int max_count = 4 - mList.size();
                TakePhotoHelper.onPickMultiple(getTakePhoto(), max_count);
            } else {
                List<String> imageList = mAdapter.getImageList();
                Intent intent = new Intent(this, ImagePreviewActivity.class);
                // Each path is wrapped as an ImageInfo with only bigImageUrl set.
                intent.putExtra("IMAGE_INFO", getImageInfos(imageList));
                intent.putExtra("CURRENT_ITEM", position);
                startActivity(intent);
            }
        });
        // The child click removes the image at that position, then refreshes both the grid and the
        // count text.
        mAdapter.setOnItemChildClickListener((view, position) -> {
            mList.remove(position);
            mAdapter.notifyDataSetChanged();
            setTextImageCount();
        });
        mTypeAdapter.setOnItemClickListener((view, position) -> {
            // Single choice: every flag is cleared, then only the tapped bean is flagged before
            // the chips are redrawn.
            mTypeBean = mTypeList.get(position);
            for (FeedBackTypeBean typeBean : mTypeList) {
                typeBean.setChoose(false);
            }
            mTypeBean.setChoose(true);
            mTypeAdapter.notifyDataSetChanged();

            LogUtils.e("hhh", "bean= " + mTypeBean.getTypeName());
        });
        findViewById(R.id.text_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("建议反馈");
        // Loads asynchronously; the categories arrive in queryFeedbackType2View.
        mPresenter.queryFeedbackType();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful Matisse album result; null data is ignored and the chosen
        // paths are appended.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            if (data == null) {
                return;
            }
            List<String> imageList = Matisse.obtainPathResult(data);
            mList.addAll(imageList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Camera or photo-picker result: the original path of each image is appended and the
        // counter is refreshed.
        super.takeSuccess(result);
        List<String> imageList = getSelectImageList(result.getImages());
        mList.addAll(imageList);
        mAdapter.notifyDataSetChanged();
        setTextImageCount();

    }

    /**
     * Returns an empty list for null or empty input instead of null.
     */
    public List<String> getSelectImageList(ArrayList<TImage> imageList) {
        List<String> list = new ArrayList<>();
        if (imageList == null || imageList.isEmpty()) {
            return list;
        }

        for (TImage image : imageList) {
            list.add(image.getOriginalPath());
        }
        return list;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Returns an empty list for null or empty input.
     */
    public ArrayList<ImageInfo> getImageInfos(List<String> imageList) {
        ArrayList<ImageInfo> listInfos = new ArrayList<>();
        if (imageList == null || imageList.isEmpty()) {
            return listInfos;
        }

        for (String item : imageList) {
            ImageInfo info = new ImageInfo();
            info.bigImageUrl = item;
            listInfos.add(info);
        }
        return listInfos;
    }

    private void setTextImageCount() {
        // For example, 2 images gives "2张/4张".
        String str = mList.size() + "张/4张";
        text_image_count.setText(str);
    }

    private void submit() {
        // Checks run in order: first a category must be chosen, then the trimmed description must
        // not be empty, so text made only of spaces is rejected.
        if (mTypeBean == null) {
            ToastHelper.show("请选择问题场景");
            return;
        }
        String fid = mTypeBean.getFid() + "";
        String describe = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(describe)) {
            ToastHelper.show("请描述您的问题");
            return;
        }
        String version = VersionUtil.getVersionName(this);
        // Device brand and model joined by a space; the OS release version is sent alongside it.
        String phoneType = Build.BRAND + " " + Build.MODEL;
        String systemType = Build.VERSION.RELEASE;

        // The images sent are the adapter's list, not mList directly.
        mPresenter.submitFeedback(mAdapter.getImageList(),
                fid, describe, version, phoneType, systemType);


    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    protected boolean isExistHead() {
        return true;
    }


    /**
     * When the permissions are granted, the album opens with the given maximum; when they are
     * denied, a toast is shown.
     */
    private void requestPermissions(final int max_count) {
        PermissionsUtil.requestPermission(ThisApp.getAppContext(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                openAlbum(max_count);
            }

            @Override
            public void permissionDenied(String[] permissions) {

                ToastHelper.show("用户授权失败");
            }
        }, imagePermissions);
    }


    /**
     * Opens Matisse for images only, with numbered selection, at most count picks and GIFs
     * filtered by GifSizeFilter. The result returns to onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void openAlbum(int count) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(count)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showPreview(false)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void submitFeedback2View() {
        // Finishing first removes this screen from the back stack. No "type" extra is passed, so
        // the result screen keeps type 0 and shows the feedback message.
        finish();
        ARouter.getInstance().build("/pinbao/feedback/result").navigation();
    }

    @Override
    public void queryFeedbackType2View(List<FeedBackTypeBean> list) {
        LogUtils.e("hhh", "list= " + list.size());
        // Keeps mTypeList and the adapter on the same list, so a click position picks the bean
        // that was shown.
        mTypeList = list;
        mTypeAdapter.setDataList(list);
    }
}
