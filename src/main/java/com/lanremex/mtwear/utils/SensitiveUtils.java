/*
 * Loads a word list from the bundled sensitive_words.json into an Aho-Corasick trie, then either
 * tests text for any listed word or masks each match with asterisks. getSensitive must run first,
 * since acdat is null until then.
 */
package com.lanremex.mtwear.utils;

import android.content.Context;

import com.hankcs.algorithm.AhoCorasickDoubleArrayTrie;

import java.util.List;
import java.util.TreeMap;

public class SensitiveUtils {
    public static AhoCorasickDoubleArrayTrie<String> acdat;

    public static void getSensitive(Context context) {
        List<String> mList = JsonFileUtils.parseJsonToStringList(context, "sensitive_words.json", "words");
        TreeMap<String, String> map = new TreeMap<String, String>();
        String[] keyword_array = new String[mList.size()];

        keyword_array = mList.toArray(keyword_array);
        // Each word maps to itself, and duplicate entries collapse into one TreeMap key.
        for (String key : keyword_array) {
            map.put(key, key);
        }
        acdat = new AhoCorasickDoubleArrayTrie<String>();
        acdat.build(map);
    }

    public static boolean isSensitive(String parseText) {
        StringBuffer str = new StringBuffer(parseText);
        // Returns true at the first hit spanning at least one character; the edit made to str is
        // not returned.
        for (AhoCorasickDoubleArrayTrie.Hit<String> wordHit : acdat.parseText(str)) {
            int i = wordHit.begin;
            if (i < wordHit.end) {
                str.deleteCharAt(i);
                str.insert(i, '*');
                return true;
            }
        }

        return false;
    }

    public static String shadowSensitive(String parseText) {
        StringBuffer str = new StringBuffer(parseText);
        for (AhoCorasickDoubleArrayTrie.Hit<String> wordHit : acdat.parseText(str)) {
            // Hits are computed from the unmodified text and each replacement keeps the length, so
            // indices stay valid: with "ab" listed, "xaby" becomes "x**y".
            for (int i = wordHit.begin; i < wordHit.end; ++i) {
                str.deleteCharAt(i);
                str.insert(i, '*');
            }
        }
        return str.toString();
    }
}
