/*
 * A friend-request screen: it reads the target id and a source label from the launching intent,
 * takes a message and a remark from two inputs, and sends them through the presenter when the send
 * text is tapped. Each input has a clear icon that is visible only while that input holds text.
 * When the presenter reports success through applyFriend2View, a MessageEvent tagged with this
 * class's name is posted on EventBus and the screen closes.
 */
package com.telbetra.pinbao.refactor.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.message.mvp.AddFriendPresenter;
import com.telbetra.pinbao.refactor.ui.message.mvp.IAddFriend;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     des   : 添加好友
 * </pre>
 */


public class AddFriendActivity extends BaseMvpActivity<IAddFriend.IPresenter> implements IAddFriend.IView {

    private EditText et_content, et_remark;
    private TextView tv_send;
    private ImageView iv_delete1, iv_delete2;

    /**
     * The extra keys here must match the ones read back by getToTjid and getSource.
     */
    public static void start(Activity context, String to_tjid, String source) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.putExtra("key_to_tjid", to_tjid);
        intent.putExtra("key_source", source);
        context.startActivity(intent);
    }

    @Override
    protected IAddFriend.IPresenter createPresenter() {
        return new AddFriendPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        et_content = findViewById(R.id.et_content);
        et_remark = findViewById(R.id.et_remark);
        tv_send = findViewById(R.id.tv_send);
        iv_delete1 = findViewById(R.id.iv_delete1);
        iv_delete2 = findViewById(R.id.iv_delete2);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Shows the clear icon once text appears and hides it when the field becomes empty; the
        // visibility check avoids redundant updates on every keystroke.
        et_content.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!TextUtils.isEmpty(s)) {
                    if (iv_delete1.getVisibility() != View.VISIBLE) {
                        iv_delete1.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_delete1.setVisibility(View.GONE);
                }
            }
        });
        et_remark.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!TextUtils.isEmpty(s)) {
                    if (iv_delete2.getVisibility() != View.VISIBLE) {
                        iv_delete2.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_delete2.setVisibility(View.GONE);
                }
            }
        });

        iv_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the Editable fires the text watcher with empty text, which hides this
                // icon again.
                et_content.getText().clear();
            }
        });
        iv_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_remark.getText().clear();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are the current user's id, the target id, the source, then the
                // remark before the message. Both inputs are trimmed and may be empty, since
                // nothing here validates them.
                mPresenter.applyFriend(CommonUsePojo.getInstance().getTjid(), getToTjid(), getSource(), getEtRemark(), getEtContent());
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("好友验证");
    }

    @Override
    public void applyFriend2View() {
        // Posted before finish so listeners refresh; the group member screen reloads its list when
        // it receives this class's tag.
        EventBus.getDefault().post(MessageEvent.newInstance(AddFriendActivity.class.getName()));
        finish();
    }

    /**
     * Returns "" only when there is no intent; a missing extra yields null from getStringExtra.
     */
    private String getToTjid() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_to_tjid");
        }
        return "";
    }

    private String getSource() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_source");
        }
        return "";
    }

    /**
     * Trimmed, so input made only of whitespace is sent as "".
     */
    private String getEtContent() {
        return et_content.getText().toString().trim();
    }

    private String getEtRemark() {
        return et_remark.getText().toString().trim();
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_add_friend;
    }
}
