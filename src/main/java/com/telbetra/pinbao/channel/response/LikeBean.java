package com.telbetra.pinbao.channel.response;

import java.io.Serializable;

/**
 * The current user's like record on an article or comment. Only its presence is read: a null
 * dbLike means "not liked". Serializable because ArticleBean holds it.
 */
public class LikeBean implements Serializable {
}
