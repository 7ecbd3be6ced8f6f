package com.telbetra.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * pinbao-service articles, written in the columns of {@link Channels}: the feeds, an
 * article with its comments and likes, writing, editing and deleting one's own, reports, the
 * browsing history and a user's dynamics.
 */
public class Articles {

    /** An article as its author wrote it. */
    public static class Article {
        public final String id;
        public final int author;
        final long createTime = System.currentTimeMillis();
        public Channels.Node column;
        public String title;
        public String content;
        /** 2 published, 5 taken down */
        public int authStatus = 2;
        public int looks;
        public final Set<Integer> likes = new HashSet<>();
        public final List<Comment> comments = new ArrayList<>();

        Article(String id, int author) {
            this.id = id;
            this.author = author;
        }
    }

    /** A comment on an article and who liked it. */
    public static class Comment {
        final String id;
        public final int tjid;
        public final String content;
        final long time = System.currentTimeMillis();
        final Set<Integer> likes = new HashSet<>();

        Comment(String id, int tjid, String content) {
            this.id = id;
            this.tjid = tjid;
            this.content = content;
        }
    }

    /** A complaint: what was reported (type 1 article), why (reason id) and the user's words. */
    public static class Report {
        public final int tjid;
        public final String type;
        public final String resource;
        public final String reason;
        public final String memo;

        Report(int tjid, String type, String resource, String reason, String memo) {
            this.tjid = tjid;
            this.type = type;
            this.resource = resource;
            this.reason = reason;
            this.memo = memo;
        }
    }

    private final BackendServer server;
    private final Channels channels;
    private final List<Article> articles = new ArrayList<>();
    private final Map<Integer, LinkedList<String>> history = new HashMap<>();
    public final List<Report> reports = new ArrayList<>();
    private int nextId = 1;

    Articles(BackendServer server, Channels channels) {
        this.server = server;
        this.channels = channels;
        String p = "pinbao-service/";
        server.route(p + "new/articleApp/short/article", call -> {
            String industry = call.get("businessId", "");
            String channel = call.get("channelId", "");
            String column = call.get("columnId", "");
            return page(call, "pageNo", published(a -> (industry.isEmpty() || a.column.parent.parent.id.equals(industry))
                    && (channel.isEmpty() || a.column.parent.id.equals(channel))
                    && (column.isEmpty() || a.column.id.equals(column))), call.me().tjid);
        });
        server.route(p + "new/articleApp/newDynamic", call -> {
            String author = call.need("tjid");
            return page(call, "pageNum", published(a -> String.valueOf(a.author).equals(author)), call.me().tjid);
        });
        server.route(p + "new/article/pc/aritcle/list", call -> {
            int me = call.me().tjid;
            String status = call.get("authStatus", "0");
            List<Article> list = articles.stream().filter(a -> a.author == me
                    && ("0".equals(status) || String.valueOf(a.authStatus).equals(status))).collect(Collectors.toList());
            return page(call, "pageNo", newestFirst(list), me);
        });
        server.route(p + "history/list", call -> {
            List<Article> read = new ArrayList<>();
            for (String id : history.getOrDefault(call.me().tjid, new LinkedList<>())) {
                if (find(id) != null) {
                    read.add(find(id));
                }
            }
            return page(call, "pageNo", read, call.me().tjid);
        });
        server.route(p + "new/articleApp/find/one/aticle", call -> {
            Article article = article(call.need("id"));
            int me = call.me().tjid;
            // a reader's view counts and is remembered; the author's own reads and edits (isupdata 1) do not
            if (!"1".equals(call.get("isupdata", ""))) {
                article.looks++;
                LinkedList<String> read = history.computeIfAbsent(me, k -> new LinkedList<>());
                read.remove(article.id);
                read.addFirst(article.id);
            }
            Map<String, Object> bean = bean(article, me);
            bean.put("content", article.content);
            bean.put("channelVo", channels.bean(article.column, me));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("industryInfo", channels.bean(article.column.parent.parent, me));
            info.put("channelInfo", channels.bean(article.column.parent, me));
            info.put("columnInfo", channels.bean(article.column, me));
            bean.put("info", info);
            List<Article> more = published(a -> a != article && a.column.parent == article.column.parent);
            bean.put("steerArticleVo", more.subList(0, Math.min(3, more.size())).stream().map(a -> bean(a, me)).collect(Collectors.toList()));
            return bean;
        });
        server.route(p + "new/article/saveArticle", call -> {
            String id = call.get("id", "");
            Article article = id.isEmpty() ? new Article(String.valueOf(nextId++), call.me().tjid) : article(id);
            if (article.author != call.me().tjid) {
                throw new BackendServer.Refused("只能修改自己的文章");
            }
            article.column = channels.level(call.need("columnId"), 3);
            article.title = call.need("articleTitle");
            article.content = call.need("content");
            article.authStatus = 2;
            if (id.isEmpty()) {
                articles.add(article);
            }
            return null;
        });
        server.route(p + "new/article/delByIDArticle", call -> {
            Article article = article(call.need("id"));
            if (article.author != call.me().tjid) {
                throw new BackendServer.Refused("只能删除自己的文章");
            }
            articles.remove(article);
            return null;
        });
        server.route(p + "new/articleApp/queryComment", call -> {
            int me = call.me().tjid;
            Article article = article(call.need("articleId"));
            List<Comment> list = new ArrayList<>(article.comments);
            // sort 1 newest first, 2 most liked first
            Comparator<Comment> newest = Comparator.comparingInt(c -> -Integer.parseInt(c.id));
            list.sort("2".equals(call.get("sort", "1")) ? Comparator.comparingInt((Comment c) -> -c.likes.size()).thenComparing(newest) : newest);
            List<Object> beans = new ArrayList<>();
            for (Comment comment : list) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", comment.id);
                bean.put("articleId", article.id);
                bean.put("content", comment.content);
                bean.put("createTime", comment.time);
                bean.put("likeNum", comment.likes.size());
                bean.put("isAuthor", comment.tjid == article.author ? 1 : 0);
                bean.put("commentTjid", String.valueOf(comment.tjid));
                bean.put("userVO", server.accounts.get(comment.tjid).info());
                if (comment.likes.contains(me)) {
                    bean.put("dbLike", new HashMap<>());
                }
                beans.add(bean);
            }
            return Channels.page(call, "pageNo", beans);
        });
        server.route(p + "new/article/updateArticle", call -> {
            article(call.need("articleId")).comments.add(new Comment(String.valueOf(nextId++), call.me().tjid, call.need("content")));
            return null;
        });
        // a like of an article (likeType 1) or a comment (2): a second one takes it back
        server.route(p + "like/article/findAllArticle", call -> {
            String id = call.need("resourceId");
            Set<Integer> likes = null;
            if ("1".equals(call.need("likeType"))) {
                likes = article(id).likes;
            } else {
                for (Article article : articles) {
                    for (Comment comment : article.comments) {
                        likes = comment.id.equals(id) ? comment.likes : likes;
                    }
                }
            }
            if (likes == null) {
                throw new BackendServer.Refused("评论不存在");
            }
            if (!likes.remove(call.me().tjid)) {
                likes.add(call.me().tjid);
            }
            return null;
        });
        // the page an article is shared as
        server.route(p + "config/info/getArticleHtml", call ->
                Collections.singletonMap("url", server.url() + "article/" + article(call.need("id")).id));
        server.route(p + "report/save", call -> {
            if ("1".equals(call.need("resourceType"))) {
                article(call.need("resourceId"));
            }
            reports.add(new Report(call.me().tjid, call.need("resourceType"), call.need("resourceId"),
                    call.need("reportType"), call.get("memo", "")));
            return null;
        });
    }

    private Article find(String id) {
        return articles.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    private Article article(String id) throws BackendServer.Refused {
        Article article = find(id);
        if (article == null) {
            throw new BackendServer.Refused("文章不存在或已删除");
        }
        return article;
    }

    List<Article> articlesOf(String channelId) {
        return published(a -> a.column.parent.id.equals(channelId));
    }

    private List<Article> published(Predicate<Article> filter) {
        return newestFirst(articles.stream().filter(a -> a.authStatus == 2 && filter.test(a)).collect(Collectors.toList()));
    }

    private static List<Article> newestFirst(List<Article> list) {
        list.sort(Comparator.comparingInt((Article a) -> -Integer.parseInt(a.id)));
        return list;
    }

    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]+)\"");

    /** An article in a list: its text without markup, its pictures, counts and my like. */
    private Map<String, Object> bean(Article article, int me) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", article.id);
        bean.put("articleTitle", article.title);
        String text = article.content.replaceAll("(?s)<style.*?</style>", "").replaceAll("<[^>]*>", "").trim();
        bean.put("content", text.length() > 100 ? text.substring(0, 100) : text);
        List<String> images = new ArrayList<>();
        Matcher matcher = IMG.matcher(article.content);
        while (matcher.find()) {
            images.add(matcher.group(1));
        }
        bean.put("images", images);
        bean.put("createTime", article.createTime);
        bean.put("authorTjid", String.valueOf(article.author));
        bean.put("authStatus", article.authStatus);
        bean.put("columnId", article.column.id);
        bean.put("channelId", article.column.parent.id);
        bean.put("businessId", article.column.parent.parent.id);
        bean.put("name", article.column.name);
        bean.put("lookNum", String.valueOf(article.looks));
        bean.put("likeNum", String.valueOf(article.likes.size()));
        bean.put("commentNums", String.valueOf(article.comments.size()));
        Accounts.Account author = server.accounts.get(article.author);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("tjid", String.valueOf(author.tjid));
        user.put("nickname", author.nickname);
        user.put("head", author.head);
        bean.put("user", user);
        if (article.likes.contains(me)) {
            bean.put("dbLike", new HashMap<>());
        }
        return bean;
    }

    private Object page(Call call, String pageParam, List<Article> list, int me) {
        return Channels.page(call, pageParam, list.stream().map(a -> bean(a, me)).collect(Collectors.toList()));
    }

    /** Publishes an article as saving one in the app does (tests use it to set up what others wrote). */
    public Article publish(int author, String columnId, String title, String content) throws Exception {
        synchronized (server) {
            Article article = new Article(String.valueOf(nextId++), author);
            article.column = channels.level(columnId, 3);
            article.title = title;
            article.content = content;
            articles.add(article);
            return article;
        }
    }

    /** The articles held, newest first. */
    public List<Article> all() {
        synchronized (server) {
            return newestFirst(new ArrayList<>(articles));
        }
    }

}
