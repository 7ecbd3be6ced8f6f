/*
 * Builds form-encoded requests and returns Retrofit Observables of raw JSON for the article
 * editor. The three article requests each add the current user's tjid, taken from the
 * CommonUsePojo singleton. getResToken uses a different service and sends only the resource type.
 */
package com.telbetra.pinbao.channel.write;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.channel.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class WriteArticleModel extends BaseModel implements IWriteArticle.IModel {
    @Override
    public Observable<JsonObject> getResToken(int resType) {
        return RetrofitAPI.getWlhyBaseService().getResToken(resType);
    }

    @Override
    public Observable<JsonObject> saveArticle(String articleId, String industryId, String channelId, String columnId, String title, String content) {
        // The form carries id, columnId, title, content and the author's tjid. The activity sends
        // an empty id for a new article. industryId and channelId are accepted but are not fields
        // of this form.
        final FormBody formBody = new FormBody.Builder()
                .add("id", articleId)
                .add("columnId", columnId)
                .add("articleTitle", title)
                .add("content", content)
                .add("authorTjid", CommonUsePojo.getInstance().getTjid())
                .build();
        return RetrofitAPI.getPinBaoService().saveArticle(formBody);
    }

    @Override
    public Observable<JsonObject> queryChannelList(String businessId) {
        // The incoming businessId is sent under the key "pid", together with the user's tjid.
        final FormBody formBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("pid", businessId)
                .build();
        return RetrofitAPI.getPinBaoService().queryChannelList(formBody);
    }

    @Override
    public Observable<JsonObject> queryArticleDetails(String articleId) {
        // Each detail query sends the article id, the user's tjid and the fixed flag isupdata=1.
        final FormBody formBody = new FormBody.Builder()
                .add("id", articleId)
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("isupdata", "1")
                .build();
        return RetrofitAPI.getPinBaoService().queryArticleDetails(formBody);
    }
}
