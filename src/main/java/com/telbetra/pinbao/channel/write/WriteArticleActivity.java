/*
 * Screen for writing a new article or editing an existing one in a rich editor. It has two launch
 * modes. A new article carries industry and channel ids and loads the selectable columns. Edit
 * mode (article_type 1) loads the article's details and locks the column. Publishing validates the
 * column, title and body and then passes everything to the presenter. The success callback
 * broadcasts an event and closes the screen. Gallery images go to the presenter for upload and
 * come back through uploadQiNiuFile2View to be inserted.
 */
package com.telbetra.pinbao.channel.write;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.TakePhotoHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.channel.response.TradeDataBean;
import com.telbetra.pinbao.channel.widget.RichEditor;
import com.telbetra.richeditor.model.IBlockImageSpanObtainObject;
import com.telbetra.richeditor.utils.FileUtil;
import com.telbetra.richeditor.utils.LogUtil;
import com.telbetra.richeditor.utils.SoftKeyboardUtil;
import com.telbetra.richeditor.vm_type.ImageVm;
import com.telbetra.richeditor.vm_type.VideoVm;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class WriteArticleActivity extends BaseMvpActivity<IWriteArticle.IPresenter> implements IWriteArticle.IView {

    public static final String TAG = WriteArticleActivity.class.getSimpleName();
    private ImageView buttonImage;
    private ImageView buttonRichUndo;
    private ImageView buttonRichDo;
    private ImageView buttonBold;
    private ImageView buttonUnderline;
    private ImageView buttonListUl;
    private ImageView buttonListOl;
    private EditText et_title;

    private RichEditor editor;

    private String industryId;
    private String channelId;

    private TextView tv_column;
    private TradeBean columnBean = null;
    private List<TradeBean> columnBeans = null;

    /**
     * -1 means no item is checked when the column dialog first opens. It is updated on each choice
     * so the dialog reopens with that item checked.
     */
    private int selectPosition = -1;
    /**
     * Empty for a new article. In edit mode it is filled from the loaded details and sent as the
     * form's id.
     */
    private String articleId;

    /**
     * Launch for a new article; getBusinessId and getChannelId read these extras back.
     */
    public static void start(Activity activity, String industryId, String channelId) {
        Intent intent = new Intent(activity, WriteArticleActivity.class);
        intent.putExtra("key_industry_id", industryId);
        intent.putExtra("channelId", channelId);
        activity.startActivity(intent);
    }

    /**
     * Launch for editing. articleType 1 makes initValue load the details; any other value falls
     * through to loading the column list.
     */
    public static void start(Activity activity, int articleType, String articleId) {
        Intent intent = new Intent(activity, WriteArticleActivity.class);
        intent.putExtra("article_type", articleType);
        intent.putExtra("articleId", articleId);
        activity.startActivity(intent);
    }

    @Override
    protected IWriteArticle.IPresenter createPresenter() {
        return new WriteArticlePresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void onRightClick(View view) {
        // Checks run in order, and the first one that fails shows a toast and stops. The title is
        // measured after trimming, so "  Hello  " counts as 5 and passes, while a 31-character
        // title is rejected.
        if (columnBean == null) {
            ToastHelper.show("请选择栏目发布文章!");
            return;
        }

        if (TextUtils.isEmpty(getEtTitle())) {
            ToastHelper.show("标题的长度不能为空!");
            return;
        }

        if (getEtTitle().length() < 5) {
            ToastHelper.show("标题的长度不能小于5!");
            return;
        }

        if (getEtTitle().length() > 30) {
            ToastHelper.show("标题的长度不能大于30!");
            return;
        }

        String content = editor.getHtml();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.show("请添加正文!");
            return;
        }

        // Everything up to and including "</head>" (7 characters) is cut off, so the style header
        // added in edit mode does not count toward the emptiness check or the 20000 limit. The
        // full content is still what gets sent.
        String articleContent = content;

        if (content.contains("</head>")) {
            articleContent = content.substring(content.indexOf("</head>") + 7);
        }

        if (TextUtils.isEmpty(articleContent)) {
            ToastHelper.show("请添加正文!");
            return;
        }
        LogUtils.e("articleContent= " + articleContent);

        if (articleContent.length() > 20000) {
            ToastHelper.show("文章内容长度过长!");
            return;
        }

        //  发送前关闭键盘
        if (SoftKeyboardUtil.isSoftShowing(this)) {
            SoftKeyboardUtil.closeKeyboard(et_title, this);
        }

        // Turns a null id into an empty string so the id form field always has a value.
        if (TextUtils.isEmpty(articleId)) {
            articleId = "";
        }
        mPresenter.saveArticle(articleId, getBusinessId(), getChannelId(), columnBean.getId(), getEtTitle(), content);
    }

    private String getEtTitle() {
        return et_title.getText().toString().trim();
    }

    /**
     * The channelId field, set when an article is loaded, wins. Otherwise the launch extra is
     * used, and that is null for edit launches.
     */
    @Override
    public String getChannelId() {
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        } else {
            if (getIntent() != null) {
                return getIntent().getStringExtra("channelId");
            }
        }
        return null;
    }

    @Override
    public String getBusinessId() {
        // Returns null when the extra is absent.
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_industry_id");
        }
        return "";
    }

    @Override
    public void uploadQiNiuFile2View(final IBlockImageSpanObtainObject iBlockImageSpanObtainObject) {
        // Only image results are inserted. The editor is focused and the keyboard opened first,
        // and the scroll to the bottom is posted 200 ms later.
        if (iBlockImageSpanObtainObject instanceof ImageVm) {
            final ImageVm imageVm = (ImageVm) iBlockImageSpanObtainObject;
            editor.focusEditor();
            SoftKeyboardUtil.openKeyboard(et_title, this);
            editor.insertImage(imageVm.getUrl(), "pinbao");
            editor.postDelayed(() -> editor.scrollToBottom(), 200);
        } else if (iBlockImageSpanObtainObject instanceof VideoVm) {
            final VideoVm videoVm = (VideoVm) iBlockImageSpanObtainObject;
        }
    }

    @Override
    public void saveArticle2View() {
        ToastHelper.show("文章发送成功!");
        // Other screens can react to the "send_article_success" event; finish then closes this
        // one.
        EventBus.getDefault().post(MessageEvent.newInstance("send_article_success"));
        finish();
    }

    @Override
    public void queryChannelList2View(TradeDataBean tradeBeans) {
        // A null response leaves columnBeans null, so tapping the column later shows the "no
        // columns" toast.
        if (tradeBeans != null) {
            columnBeans = tradeBeans.getChildren();
        }
    }

    @Override
    public void queryArticleDetails2View(ArticleBean articleBean) {
        // Fills the screen from the loaded article. The column comes from the article, and column
        // taps are ignored in edit mode, so it cannot be changed here.
        this.channelId = articleBean.getChannelId();
        this.et_title.setText(articleBean.getArticleTitle());
        this.columnBean = articleBean.getChannelVo();
        this.articleId = articleBean.getId();
        if (columnBean != null) {
            tv_column.setText(this.columnBean.getName());
        }
        // This style header is prepended to the body; onRightClick strips everything up to
        // "</head>" before validating.
        final String content = "<html><head>" +
                "<style>body{font-size:18px;word-wrap:break-word;word-break:normal;}" +
                "p{width:100%;word-wrap:break-word;word-break:normal;}" +
                "img{width:100%;margin-top:0.4em;margin-bottom:0.4em}" +
                "ul{padding-left: 1em;margin-top:0em}" +
                "ol{padding-left: 1.2em;margin-top:0em}" +
                "</style></head>";
        editor.setHtml(content + articleBean.getContent());
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_write_article;
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_column = (TextView) findViewById(R.id.tv_column);
        et_title = (EditText) findViewById(R.id.et_title);
        buttonImage = (ImageView) findViewById(R.id.button_image);
        buttonBold = (ImageView) findViewById(R.id.button_bold);
        buttonUnderline = (ImageView) findViewById(R.id.button_underline);
        buttonListUl = (ImageView) findViewById(R.id.button_list_ul);
        buttonListOl = (ImageView) findViewById(R.id.button_list_ol);
        buttonRichUndo = (ImageView) findViewById(R.id.button_rich_undo);
        buttonRichDo = (ImageView) findViewById(R.id.button_rich_do);

        editor = (RichEditor) findViewById(R.id.editor);
        initEditor();
    }

    private void initEditor() {
        editor.setEditorFontSize(16);
        editor.setEditorFontColor(Color.parseColor("#171717"));
        editor.setEditorBackgroundColor(Color.WHITE);
        editor.setPadding(15, 15, 15, 15);
        editor.setPlaceholder("请尽情创作~");
        // Enum names are converted to strings and each toolbar icon is switched between its
        // highlighted and plain drawable. The unordered-list check runs last, so it decides the
        // final list icons. For example, with [ORDEREDLIST] the ordered icon is highlighted and
        // the bullet icon is plain; with both types present, the bullet icon wins.
        editor.setOnDecorationChangeListener((text, types) -> {
            ArrayList<String> typesStr = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                typesStr.add(types.get(i).name());
            }
            if (typesStr.contains("BOLD")) {
                buttonBold.setImageResource(R.drawable.bold_);
            } else {
                buttonBold.setImageResource(R.drawable.bold);
            }
            if (typesStr.contains("UNDERLINE")) {
                buttonUnderline.setImageResource(R.drawable.underline_);
            } else {
                buttonUnderline.setImageResource(R.drawable.underline);
            }
            if (typesStr.contains("ORDEREDLIST")) {
                buttonListUl.setImageResource(R.drawable.list_ul);
                buttonListOl.setImageResource(R.drawable.list_ol_);
            } else {
                buttonListOl.setImageResource(R.drawable.list_ol);
            }
            if (typesStr.contains("UNORDEREDLIST")) {
                buttonListOl.setImageResource(R.drawable.list_ol);
                buttonListUl.setImageResource(R.drawable.list_ul_);
            } else {
                buttonListUl.setImageResource(R.drawable.list_ul);
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        tv_column.setOnClickListener(v -> {
            // Column taps are ignored in edit mode and need a non-empty list otherwise.
            if (getArticleType() == 1) {
                return;
            }

            if (columnBeans == null || columnBeans.isEmpty()) {
                ToastHelper.show("暂时没有可以选择的栏目");
                return;
            }
            showSingleDialog(this, getNames(), selectPosition);
        });

        buttonImage.setOnClickListener(view -> {
            // The picked image is delivered to takeSuccess.
            TakePhotoHelper.onPickFromGallery(getTakePhoto());
            SoftKeyboardUtil.closeKeyboard(et_title, this);
        });
        // Each format button first focuses the editor and reopens the keyboard through againEdit,
        // then toggles its style.
        buttonBold.setOnClickListener(v -> {
            againEdit();
            editor.setBold();
        });
        buttonUnderline.setOnClickListener(v -> {
            againEdit();
            editor.setUnderline();
        });
        buttonListUl.setOnClickListener(v -> {
            againEdit();
            editor.setBullets();
        });
        buttonListOl.setOnClickListener(v -> {
            againEdit();
            editor.setNumbers();
        });
        buttonRichUndo.setOnClickListener(v -> editor.undo());
        buttonRichDo.setOnClickListener(v -> editor.redo());
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("写文章").setRightText("发布")
                .setRightTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));

        tv_column.setBackground(DrawableUtil.getDrawable(
                ResourcesUtil.getDimenRes(R.dimen.dp25),
                Color.parseColor("#f2f2f2")));

        // Edit mode loads the article only when an id was passed; otherwise the column list is
        // loaded.
        if (getArticleType() == 1) {
            // 获取文章详情
            if (!TextUtils.isEmpty(getArticleId())) {
                mPresenter.queryArticleDetails(getArticleId());
            }
        } else {
            mPresenter.queryChannelList();
        }
    }

    private int getArticleType() {
        if (getIntent() != null) {
            // Defaults to 0, meaning a new article, when the extra is missing.
            return getIntent().getIntExtra("article_type", 0);
        }
        return 0;
    }

    public String getArticleId() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("articleId");
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches chooseVideo. Only the first row of the picked item is read, and
        // its DATA path decides whether it is uploaded as a video with a random UUID.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));//毫秒
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));//字节
                    final String thumbPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    final Bitmap source = MediaStore.Video.Thumbnails.getThumbnail(cr, cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)), MediaStore.Video.Thumbnails.MICRO_KIND, null);   //调用系统方法生成Bitamp
                    final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(thumbPath, MediaStore.Video.Thumbnails.MICRO_KIND);

                    if (TextUtils.equals(FileUtil.getFileType(path), "video")) {
                        final VideoVm videoVm = new VideoVm(path, UUID.randomUUID().toString());
                        mPresenter.uploadQiNiuFile(videoVm);
                    } else {
                        ToastHelper.show("视频格式错误！");
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only paths typed "static_image" or "gif" are uploaded; anything else shows a format
        // toast.
        String path = result.getImage().getOriginalPath();
        LogUtil.d("qiniu", "文件上传路径==>" + path);
        String fileType = FileUtil.getFileType(path);
        if (TextUtils.equals("static_image", fileType) || TextUtils.equals("gif", fileType)) {
            ImageVm imageVm = new ImageVm(path);
            mPresenter.uploadQiNiuFile(imageVm);
        } else {
            ToastHelper.show("图片格式错误！");
        }
    }

    public void showSingleDialog(Context context, List<String> names, int selectPosition) {
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(context);
        // 第二个参数是默认选项
        singleChoiceDialog.setSingleChoiceItems(names.toArray(new String[names.size()]), selectPosition,
                (dialog, which) -> {
                    this.selectPosition = which;
                    columnBean = columnBeans.get(which);
                    tv_column.setVisibility(View.VISIBLE);
                    tv_column.setText(columnBean.getName());
                    dialog.dismiss();
                });

        singleChoiceDialog.show();
    }

    /**
     * Names are in columnBeans order; the list is empty when there are no columns.
     */
    private List<String> getNames() {
        List<String> names = new ArrayList<>();
        if (columnBeans != null && !columnBeans.isEmpty()) {
            for (TradeBean bean : columnBeans) {
                names.add(bean.getName());
            }
        }
        return names;
    }

    private void againEdit() {
        editor.focusEditor();
        SoftKeyboardUtil.openKeyboard(et_title, this);
    }

    /**
     * The result comes back to onActivityResult under request code 1.
     */
    private void chooseVideo() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

}
