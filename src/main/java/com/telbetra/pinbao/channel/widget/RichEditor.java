/*
 * Runs a contenteditable page inside a WebView and controls it by evaluating JavaScript strings.
 * Formatting calls go through command, which wraps document.execCommand in RE.exec so the saved
 * selection is restored first and the new state is reported after. Scripts issued before the page
 * has loaded wait in pending, and onPageFinished flushes them in order. The page answers through
 * onChange, which caches the HTML for getHtml and, on the main thread, turns the comma-joined
 * state names into Type values for the listener.
 */
package com.telbetra.pinbao.channel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器：WebView 中一个 contenteditable 区域，格式命令通过 document.execCommand 执行。
 * 每次内容或光标变化，页面把当前 HTML 和光标处的格式回传，getHtml 返回最近一次回传的 HTML。
 */
public class RichEditor extends WebView {

    /**
     * 光标处生效的格式
     */
    public enum Type {
        /**
         * Names must match the strings RE.state pushes, because onChange maps them with
         * Type.valueOf, which throws on an unknown name.
         */
        BOLD, UNDERLINE, ORDEREDLIST, UNORDEREDLIST
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    /**
     * RE.save keeps the last selection inside the editor in range, so a command issued after focus
     * has left the editor still applies there; RE.state runs on input, keyup, mouseup and touchend
     * events and after each command.
     */
    private static final String PAGE = "<html><head><meta name='viewport' content='width=device-width'>"
            + "<style>body{margin:0;}#editor{min-height:100%;outline:0;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#999;}img{max-width:100%;}</style></head>"
            + "<body><div id='editor' contenteditable='true'></div><script>"
            + "var RE={},ed=document.getElementById('editor'),range=null;"
            + "RE.save=function(){var s=getSelection();if(s.rangeCount&&ed.contains(s.anchorNode))range=s.getRangeAt(0);};"
            + "RE.restore=function(){ed.focus();if(range){var s=getSelection();s.removeAllRanges();s.addRange(range);}};"
            + "RE.state=function(){RE.save();var t=[];[['bold','BOLD'],['underline','UNDERLINE'],"
            + "['insertOrderedList','ORDEREDLIST'],['insertUnorderedList','UNORDEREDLIST']].forEach(function(c){"
            + "if(document.queryCommandState(c[0]))t.push(c[1]);});Android.onChange(ed.innerHTML,t.join(','));};"
            + "RE.exec=function(c,v){RE.restore();document.execCommand(c,false,v);RE.state();};"
            + "['input','keyup','mouseup','touchend'].forEach(function(e){ed.addEventListener(e,RE.state);});"
            + "</script></body></html>";

    private final List<String> pending = new ArrayList<>();
    /**
     * Set once in onPageFinished and never cleared; from then on exec runs scripts at once instead
     * of queuing them.
     */
    private boolean ready = false;
    /**
     * Starts empty so getHtml returns a string before the page's first report.
     */
    private String html = "";
    private OnDecorationStateListener decorationListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Exposes this object to the page under the name Android, the name RE.state uses to call
        // onChange.
        addJavascriptInterface(this, "Android");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Commands issued before the page was ready run now, in order.
                ready = true;
                // ready is set first so exec runs each script here; otherwise exec would append to
                // the list being iterated.
                for (String js : pending) exec(js);
                pending.clear();
            }
        });
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    /**
     * Called from the page on each change; the listener is told on the main thread.
     */
    @JavascriptInterface
    public void onChange(String html, String states) {
        // Stored at once on the calling thread, so getHtml sees it before the posted task runs.
        this.html = html;
        post(() -> {
            if (decorationListener == null) return;
            List<Type> types = new ArrayList<>();
            // An empty string splits into one empty item, which is skipped: "BOLD,UNDERLINE" gives
            // [BOLD, UNDERLINE] and "" gives [].
            for (String s : states.split(",")) {
                if (!s.isEmpty()) types.add(Type.valueOf(s));
            }
            decorationListener.onStateChangeListener(html, types);
        });
    }

    private void exec(String js) {
        if (ready) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    private void command(String name, String value) {
        // JSONObject.quote turns value into a quoted, escaped string literal, and null becomes the
        // literal null, e.g. command("bold", null) runs RE.exec('bold',null);.
        exec("RE.exec('" + name + "'," + (value == null ? "null" : JSONObject.quote(value)) + ");");
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        this.decorationListener = listener;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String contents) {
        // Null is stored as empty; the script then calls RE.state, so the listener also gets the
        // new HTML.
        html = contents == null ? "" : contents;
        exec("ed.innerHTML=" + JSONObject.quote(html) + ";RE.state();");
    }

    public void setPlaceholder(String placeholder) {
        exec("ed.setAttribute('placeholder'," + JSONObject.quote(placeholder) + ");");
    }

    public void setEditorFontSize(int px) {
        exec("document.body.style.fontSize='" + px + "px';");
    }

    public void setEditorFontColor(int color) {
        exec("document.body.style.color='" + toCss(color) + "';");
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
        exec("document.body.style.backgroundColor='" + toCss(color) + "';");
    }

    public void focusEditor() {
        requestFocus();
        exec("RE.restore();");
    }

    public void setBold() {
        command("bold", null);
    }

    public void setUnderline() {
        command("underline", null);
    }

    public void setBullets() {
        command("insertUnorderedList", null);
    }

    public void setNumbers() {
        command("insertOrderedList", null);
    }

    public void undo() {
        command("undo", null);
    }

    public void redo() {
        command("redo", null);
    }

    public void insertImage(String url, String alt) {
        command("insertHTML", "<img src=\"" + url + "\" alt=\"" + alt + "\"><br>");
    }

    public void scrollToBottom() {
        exec("window.scrollTo(0,document.body.scrollHeight);");
    }

    private static String toCss(int color) {
        // Drops the alpha byte and prints six hex digits: 0xFF3366CC gives #3366CC.
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
