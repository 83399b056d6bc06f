/*
 * Adjusts pages in a WebView by running self-invoking JavaScript snippets through
 * evaluateJavascript. They either pin one element over the full viewport or hide elements.
 * displayWebJs is the entry point for hiding: it matches the URL to pick site-specific id, class
 * and tag lists, then runs them twice. Every snippet checks for missing elements, so a page
 * without them is left unchanged.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.webkit.WebView
import androidx.core.view.postDelayed

object InjectJsUtils {


    /**
     * Appends a style rule for the given id to the document head, so an element with that id,
     * including one added later, is fixed over the whole viewport on a black background above
     * other content.
     */
    fun injectCss(webView: WebView, id: String) {
        val js = """
        (function() {
            var style = document.createElement('style');
            style.innerHTML = `
                #$id {
                    background-color: black;
                    position: fixed;
                    top: 0;
                    left: 0;
                    margin-left: 0;
                    margin-top: 0;
                    width: 100vw;
                    height: 100vh;
                    z-index: 9999;
                    overflow: auto;
                }
            `;
            document.head.appendChild(style);
        })();
    """
        js.logE("输出一下---")

        webView.evaluateJavascript(js) {

        }

    }

    /**
     * Sets the same layout as inline styles on the element found now, and does nothing if no
     * element has that id. As in injectCss, the id is placed into the script as is.
     */
    fun injectFullscreenJavaScript(webView: WebView, id: String) {
        val js = """
        (function() {
            var div = document.getElementById('$id');
            if (div) {
                div.style.position = 'fixed';
                div.style.top = '0';
                div.style.left = '0';
                div.style.marginLeft = '0';
                div.style.marginTop = '0';
                div.style.width = '100vw';
                div.style.height = '100vh';
                div.style.zIndex = '9999';
                div.style.overflow = 'auto';
            }
        })();
    """

        js.logE("输出一下")

        webView.evaluateJavascript(js) {

        }

    }


    fun displayH2(webView: WebView) {
        val js = """
        (function() {
            var h2Elements = document.querySelectorAll('h2');
            for (var i = 0; i < h2Elements.length; i++) {
                h2Elements[i].style.display = 'none';
            }
            var h3Elements = document.querySelectorAll('h3');
            for (var i = 0; i < h3Elements.length; i++) {
                h3Elements[i].style.display = 'none';
            }
        })();
    """

        webView.evaluateJavascript(js, null)
    }

    /**
     * Hides the element whose id equals the argument and every element carrying that class; a
     * value with spaces, such as "a b", matches elements that have all the listed classes.
     */
    fun displayJs(webView: WebView, idOrClass: String) {
        val js = """
        (function() {
            var element = document.getElementById('$idOrClass');
            if (element) {
                element.style.display = 'none';
            }
            var elements = document.getElementsByClassName('$idOrClass');
            for (var i = 0; i < elements.length; i++) {
                elements[i].style.display = 'none';
            }
        })();
    """

        webView.evaluateJavascript(js) {

        }
    }

    fun displayContents(webView: WebView) {
        // Matches only elements whose style attribute is exactly that text, not ones that merely
        // compute to display contents.
        val js = """
        (function() {
            var elements = document.querySelectorAll('div[style="display: contents;"]');
            for (var i = 0; i < elements.length; i++) {
                elements[i].style.display = 'none';
            }
        })();
    """

        webView.evaluateJavascript(js, null)
    }

    /**
     * The two exact landing URLs are excluded, so only other pages of that site are trimmed.
     */
    fun isPoki(url: String?) = (url != null && url.contains("poki.com")
            && url != "https://poki.com/zh" && url != "https://poki.com/en")

    fun isSilverGames(url: String?) = url?.contains("silvergames.com") ?: false
    fun isCrazyGames(url: String?) = url?.contains("crazygames.com") ?: false

    fun displayWebJs(webView: WebView, url: String?) {
        realDisplayWebJs(webView, url)
        // A second pass 200 ms later catches elements inserted after the first one.
        webView.postDelayed(200) {
            realDisplayWebJs(webView, url)
        }


    }

    fun realDisplayWebJs(webView: WebView, url: String?) {
        if (isPoki(url)) {
            // 隐藏页面
            displayJs(webView, "nav")
            displayJs(webView, "cjI2e42faicGCm1ksKXp V1p5wIzdoQ_efy5r0jKb eVrsZ3G2gCE_CChlXGYj")
            displayContents(webView)
        }
        if (isSilverGames(url)) {
            displayJs(webView, "header")
            displayJs(webView, "color-1")
            displayJs(webView, "category-teaser color-1")
            displayJs(webView, "category-description")
            displayH2(webView)
            displayJs(webView, "footer")
            displayJs(webView, "enigma-watermark")
            displayJs(webView, "ima-sdk-frame")
            displayJs(webView, "ima-sdk-frame")
        }
        if (isCrazyGames(url)) {
            displayJs(webView, "czyHeader")
            displayJs(webView, "mobileGamePageContent MuiBox-root css-1ezvrp6")
            displayJs(webView, "mainActionContainer css-120u1oi")
        }
    }
}
