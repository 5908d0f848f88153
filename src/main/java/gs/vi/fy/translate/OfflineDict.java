/*
 * Loads a tab-separated dictionary of Chinese headwords, pinyin, English senses, notes and a
 * frequency, and builds a Chinese headword index plus scored English-to-Chinese indexes from it.
 * load must run before either translate method, because both read only the maps it fills; isLoaded
 * reports when it has finished. zhToEn splits Chinese text by greedy longest match against
 * headwords and returns a rough English line above per-word notes. enToZh lists Chinese candidates
 * for each distinct content word and, for longer input, first adds a word-by-word rendering built
 * by flowTranslate. English lookups try the curated CORE_WORDS table, then the scored indexes,
 * then suffix-stripped base forms.
 */
package gs.vi.fy.translate;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Offline dictionary engine powered by dict.tsv.
 * Each line: hanzi \t pinyin \t sense(s) \t notes \t freq.
 * Built at runtime: English word -> ranked Chinese candidates (scored rule table).
 */
public class OfflineDict {
    /**
     * Parallel lists indexed by entry number: load takes the index as hanzi.size() before adding,
     * so hanzi, pinyin, senses and the local freqs list stay aligned.
     */
    private final List<String> hanzi = new ArrayList<>();
    private final List<String> pinyin = new ArrayList<>();
    private final List<String> senses = new ArrayList<>();
    /**
     * Headword to entry index; when a headword repeats in the file, the later line overwrites, so
     * the last entry wins.
     */
    private final Map<String, Integer> zhIndex = new HashMap<>();
    /**
     * English word to up to three distinct headwords, each followed by its pinyin in parentheses
     * and joined with a full-width semicolon.
     */
    private final Map<String, String> enTop = new HashMap<>();
    /**
     * English word to one headword: the first pick of at most four characters, else the best pick.
     */
    private final Map<String, String> enFirst = new HashMap<>();
    private final Map<String, String> coreFirst = new HashMap<>();
    /**
     * Written only as the last step of load; being volatile, a thread that reads true through
     * isLoaded also sees the maps filled before it.
     */
    private volatile boolean loaded = false;

    // stopwords for input filtering
    private static final Set<String> STOP = new HashSet<>(Arrays.asList(
        "the","a","an","and","or","of","to","in","on","for","with","is","are","was","were","be","been",
        "it","its","this","that","these","those","i","you","he","she","we","they","my","your","his","her","our",
        "their","me","him","us","them","at","by","from","as","into","not","no","yes","do","does","did",
        "have","has","had","will","would","can","could","should","may","might","than","then","so","if",
        "but","one","two","also","very"
    ));
    // high-frequency function words for flow translation (so the doc is roughly translated)
    private static final Map<String, String> FUNC = new HashMap<>();
    static {
        // Pairs are split on ';' and then on the first ':'; entries such as "the:" map to an empty
        // string, so flowTranslate drops those words entirely.
        for (String kv : "the:;a:;an:;to:;in:在;on:在;at:在;and:和;with:和;or:或;but:但;for:为;from:从;not:不;no:没有;when:当;if:如果;then:然后;is:是;are:是;was:是;were:是;be:是;been:是;do:做;does:做;did:做;have:有;has:有;had:有;will:将;would:会;can:可以;could:可以;should:应该;must:必须;may:可能;of:的;it:它;its:它的;i:我;you:你;he:他;she:她;we:我们;they:他们;my:我的;your:你的;his:他的;her:她的;our:我们的;their:他们的;me:我;him:他;us:我们;them:他们;this:这个;that:那个;these:这些;those:那些".split(";")) {
            int i = kv.indexOf(':');
            // i > 0 requires a non-empty key, so a pair without a colon or with an empty key is
            // ignored.
            if (i > 0) FUNC.put(kv.substring(0, i), kv.substring(i + 1));
        }
    }
    /**
     * A single-character match on one of these still gets a note line in zhToEn but adds no
     * English gloss.
     */
    private static final Set<Character> ZH_PARTICLE = new HashSet<>(Arrays.asList('吧', '呢', '吗', '啊', '呀', '啦', '哦', '嗯', '了', '的', '着', '们'));
    /**
     * When the previous English word is a modal, a gloss starting with "to " loses it, e.g. "can"
     * followed by "to swim" gives "can swim".
     */
    private static final Set<String> MODALS = new HashSet<>(Arrays.asList("can","could","will","would","shall","should","may","might","must"));

    /**
     * Candidate entry and its score; exists only while loading, in per-word lists kept sorted best
     * first.
     */
    private static final class Cand {
        final int idx, score;
        Cand(int idx, int score) { this.idx = idx; this.score = score; }
    }

    /**
     * Synchronized like the stream overload, so concurrent first calls wait and only one parses.
     */
    public synchronized void load(Context ctx) throws IOException {
        // Closed here as well, since a second call returns before reading the stream.
        try (InputStream in = ctx.getAssets().open("dict.tsv")) {
            load(in);
        }
    }

    /**
     * Parses every line, scores the English words of its sense and notes fields, and merges each
     * into per-word candidate lists capped at four; then derives enTop and enFirst and reads
     * CORE_WORDS. A repeat call returns at once.
     */
    public synchronized void load(InputStream in) throws IOException {
        if (loaded) return;
        List<Integer> freqs = new ArrayList<>();
        Map<String, List<Cand>> cand = new HashMap<>();

        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"), 65536);
        String line;
        while ((line = br.readLine()) != null) {
            // The -1 limit keeps trailing empty fields, so a line whose last fields are empty
            // still has five parts and is kept.
            String[] p = line.split("\t", -1);
            if (p.length < 5) continue;
            int idx = hanzi.size();
            hanzi.add(p[0]);
            pinyin.add(p[1]);
            senses.add(p[2]);
            int freq = 1;
            // A missing or non-numeric frequency falls back to 1.
            try { freq = Integer.parseInt(p[4].trim()); } catch (Exception ignored) {}
            freqs.add(freq);
            zhIndex.put(p[0], idx);

            // Sense words are scored before note words, so a word in both keeps its sense score;
            // scoreEntry never overwrites an existing score with a note's 90.
            Map<String, Integer> words = new HashMap<>();
            scoreEntry(p[2], true, words);
            scoreEntry(p[3], false, words);
            // Idiom entries lose 120 points with a floor of 10: 300 becomes 180, 200 becomes 80,
            // and 90 becomes 10.
            boolean idiom = p[2].contains("(idiom)");
            for (Map.Entry<String, Integer> e : words.entrySet()) {
                int s = idiom ? Math.max(10, e.getValue() - 120) : e.getValue();
                merge(cand, e.getKey(), idx, s, freqs);
            }
        }
        // Closing the reader also closes the underlying stream.
        br.close();

        // Walks each word's candidates best first, taking up to three distinct headwords.
        for (Map.Entry<String, List<Cand>> e : cand.entrySet()) {
            StringBuilder top = new StringBuilder();
            Set<String> seen = new HashSet<>();
            List<String> picks = new ArrayList<>();
            for (Cand c : e.getValue()) {
                if (picks.size() >= 3) break;
                String hz = hanzi.get(c.idx);
                // Skips a headword already taken, such as the same characters listed under another
                // reading.
                if (!seen.add(hz)) continue;
                if (picks.size() > 0) top.append("；");
                top.append(hz).append(" (").append(pinyin.get(c.idx)).append(")");
                picks.add(hz);
            }
            if (picks.isEmpty()) continue;
            enTop.put(e.getKey(), top.toString());
            String first = picks.get(0);
            // Example: picks of a five-character headword and then a two-character one make
            // enFirst hold the two-character headword.
            for (String hz : picks) { if (hz.length() <= 4) { first = hz; break; } }
            enFirst.put(e.getKey(), first);
        }

        // curated core words; the first entry for a word wins
        for (String ln : CORE_WORDS.split("\n")) {
            // Lines without '=' or starting with '=' are skipped.
            int i = ln.indexOf('=');
            if (i > 0 && !coreFirst.containsKey(ln.substring(0, i))) {
                coreFirst.put(ln.substring(0, i), ln.substring(i + 1));
            }
        }

        loaded = true;
    }

    /**
     * Notes (prim false) give every word of three or more letters that is not a stopword a score
     * of 90, unless already scored. Senses are split on ';' into groups. In group 0 a word scores
     * 300 when the cleaned group is exactly the word or "to " plus the word, else 200; later
     * groups score 150 minus 10 per group, floored at 100. Example "to run; to operate (a
     * machine)": run 300, operate 140, machine 140.
     */
    private static void scoreEntry(String sense, boolean prim, Map<String, Integer> words) {
        if (sense == null || sense.isEmpty()) return;
        // Lowercasing lets scanWords look only for a-z; the English locale keeps the case mapping
        // independent of the device locale.
        sense = sense.toLowerCase(Locale.ENGLISH);
        if (!prim) {
            for (String w : scanWords(sense)) {
                if (w.length() >= 3 && !STOP.contains(w)) words.putIfAbsent(w, 90);
            }
            return;
        }
        int start = 0, gi = 0;
        while (true) {
            int semi = sense.indexOf(';', start);
            String g = (semi < 0) ? sense.substring(start) : sense.substring(start, semi);
            // Bracketed text is removed only for the exact-match test; words are scanned from the
            // raw group, so words inside parentheses still score.
            String clean = g.replaceAll("\\([^)]*\\)", "")
                            .replaceAll("\\[[^\\]]*\\]", "")
                            .replaceAll("\\s+", " ").trim();
            for (String w : scanWords(g)) {
                if (w.length() < 3 || STOP.contains(w) || words.containsKey(w)) continue;
                int base;
                if (gi == 0) {
                    base = (clean.equals(w) || clean.equals("to " + w)) ? 300 : 200;
                } else {
                    base = Math.max(100, 150 - gi * 10);
                }
                words.put(w, base);
            }
            if (semi < 0) break;
            start = semi + 1;
            gi++;
        }
    }

    /**
     * Returns maximal runs of ASCII a-z; any other character separates words, so "don't" yields
     * "don" and "t".
     */
    private static List<String> scanWords(String s) {
        List<String> out = new ArrayList<>();
        int n = s.length(), i = 0;
        while (i < n) {
            char c = s.charAt(i);
            if (c >= 'a' && c <= 'z') {
                int j = i + 1;
                while (j < n) { char d = s.charAt(j); if (d >= 'a' && d <= 'z') j++; else break; }
                out.add(s.substring(i, j));
                i = j;
            } else i++;
        }
        return out;
    }

    /**
     * Inserts into a list sorted best first and keeps at most four. The new candidate goes before
     * the first entry it strictly beats, so on a full tie it lands after earlier ones. If it beats
     * none of four entries it is dropped; otherwise the fifth is removed.
     */
    private void merge(Map<String, List<Cand>> cand, String w, int idx, int sc, List<Integer> freqs) {
        List<Cand> lst = cand.get(w);
        if (lst == null) { lst = new ArrayList<>(); cand.put(w, lst); }
        int pos = lst.size();
        for (int i = 0; i < lst.size(); i++) {
            if (compareCand(idx, sc, lst.get(i).idx, lst.get(i).score, freqs) < 0) { pos = i; break; }
        }
        if (pos >= 4) return;
        lst.add(pos, new Cand(idx, sc));
        if (lst.size() > 4) lst.remove(lst.size() - 1);
    }

    /**
     * Negative when the first candidate ranks earlier: higher score, then higher frequency, then
     * longer sense text, then shorter headword.
     */
    private int compareCand(int i1, int s1, int i2, int s2, List<Integer> freqs) {
        if (s1 != s2) return Integer.compare(s2, s1);
        int f1 = freqs.get(i1), f2 = freqs.get(i2);
        if (f1 != f2) return Integer.compare(f2, f1);                 // higher freq first
        int l1 = senses.get(i1).length(), l2 = senses.get(i2).length();
        if (l1 != l2) return Integer.compare(l2, l1);                 // longer sense first
        return Integer.compare(hanzi.get(i1).length(), hanzi.get(i2).length());
    }

    public boolean isLoaded() { return loaded; }

    /**
     * Scans the text character by character. CJK runs are matched against headwords; newlines pass
     * to both outputs; listed punctuation goes only to the English line in English form;
     * whitespace is dropped; other runs are copied to both. Each CJK token adds one note line of
     * headword, pinyin and full senses.
     */
    public String zhToEn(String src) {
        StringBuilder zh = new StringBuilder();
        StringBuilder en = new StringBuilder();
        int n = src.length(), i = 0;
        boolean anyTr = false;
        String lastWord = "";
        while (i < n) {
            char c = src.charAt(i);
            if (isCjk(c)) {
                // Greedy longest match: tries 6 characters down to 1 and keeps the first headword
                // found.
                int wlen = Math.min(6, n - i), matched = 0, idx = -1;
                String w = "";
                while (wlen >= 1) {
                    w = src.substring(i, i + wlen);
                    Integer ix = zhIndex.get(w);
                    if (ix != null) { matched = wlen; idx = ix; break; }
                    wlen--;
                }
                // A matched particle still gets its note line but adds nothing to the English
                // line.
                if (idx >= 0) {
                    String gl = senses.get(idx);
                    zh.append(w).append(" (").append(pinyin.get(idx)).append(") ").append(gl).append('\n');
                    boolean skip = (matched == 1) && ZH_PARTICLE.contains(w.charAt(0));
                    if (!skip) {
                        String eg = shortGloss(gl);
                        // Drops the leading "to " after a modal, so the English reads "can swim"
                        // rather than "can to swim".
                        if (eg.startsWith("to ") && MODALS.contains(lastWord)) eg = eg.substring(3);
                        if (!eg.isEmpty()) {
                            appendSpaced(en, eg);
                            // lastWord is the lowercased last word of the appended gloss;
                            // newlines and punctuation reset it.
                            lastWord = eg.split(" ")[eg.split(" ").length - 1].toLowerCase(Locale.ENGLISH);
                            anyTr = true;
                        }
                    }
                } else {
                    // An unmatched character gets a note with a not-in-dictionary marker and is
                    // copied into the English line as is; it does not set anyTr.
                    zh.append(c).append(" (词典未收录)\n");
                    appendSpaced(en, String.valueOf(c));
                }
                // Advances by the matched length, or by one character when nothing matched, so the
                // loop always progresses.
                i += Math.max(matched, 1);
            } else if (c == '\n') {
                zh.append('\n'); en.append('\n');
                i++; lastWord = "";
            } else if ("，。、；：？！·…—「」『』（）()《》\"'.,;:!?".indexOf(c) >= 0) {
                String pm = mapPunct(c);
                // Leading punctuation is never added; marks that mapPunct leaves out, such as
                // quotes and brackets, are dropped from the English line.
                if (pm != null && en.length() > 0) en.append(pm);
                i++; lastWord = "";
            } else if (Character.isWhitespace(c)) {
                i++;
            } else {
                // Collects a run of other characters up to CJK, listed punctuation or whitespace,
                // e.g. "ABC123"; it also updates lastWord, so a typed "can" triggers the modal
                // rule.
                int j = i;
                while (j < n && !isCjk(src.charAt(j))
                       && "，。、；：？！·…—「」『』（）()《》\"'.,;:!?".indexOf(src.charAt(j)) < 0
                       && !Character.isWhitespace(src.charAt(j))) j++;
                String word = src.substring(i, j).trim();
                if (!word.isEmpty()) {
                    zh.append(word).append('\n');
                    appendSpaced(en, word);
                    lastWord = word.split(" ")[word.split(" ").length - 1].toLowerCase(Locale.ENGLISH);
                }
                i = j;
            }
        }
        String z = zh.toString().trim();
        String e = en.toString().trim();
        // With no gloss appended, such as input of only unknown characters or Latin text, just the
        // notes are returned.
        if (anyTr && !e.isEmpty()) {
            // capitalize the first letter; the English line goes above the per-word notes
            for (int x = 0; x < e.length(); x++) {
                char ch = e.charAt(x);
                if (ch >= 'a' && ch <= 'z') {
                    e = e.substring(0, x) + Character.toUpperCase(ch) + e.substring(x + 1);
                    break;
                }
                if (ch >= 'A' && ch <= 'Z') break;
            }
            return e + "\n\n" + z;
        }
        return z;
    }

    /**
     * Adds one space before the word unless the buffer is empty or already ends in a space or
     * newline.
     */
    private static void appendSpaced(StringBuilder sb, String word) {
        if (sb.length() > 0) {
            char last = sb.charAt(sb.length() - 1);
            if (last != ' ' && last != '\n') sb.append(' ');
        }
        sb.append(word);
    }

    /**
     * First ';' group with parenthesized and bracketed text removed and whitespace collapsed, e.g.
     * "to eat (a meal); food" gives "to eat".
     */
    private static String shortGloss(String sense) {
        int semi = sense.indexOf(';');
        String g = (semi >= 0) ? sense.substring(0, semi) : sense;
        g = g.replaceAll("\\([^)]*\\)", "");
        g = g.replaceAll("\\[[^\\]]*\\]", "");
        return g.replaceAll("\\s+", " ").trim();
    }

    /**
     * Lowercases, splits on anything but a-z and apostrophes, and keeps distinct words of two or
     * more characters that are not stopwords, in first-seen order. Each becomes a line "word →
     * candidates"; a core word is put first with its pinyin when a headword exists, unless the
     * scored list already contains that text.
     */
    public String enToZh(String src) {
        String low = src.toLowerCase(Locale.ENGLISH);
        LinkedHashSet<String> words = new LinkedHashSet<>();
        for (String w : low.split("[^a-z']+")) {
            if (w.length() >= 2 && !STOP.contains(w)) words.add(w);
        }
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            String top = lookupTop(w);
            String core = coreFirst.get(w);
            if (core == null) { for (String lm : lemmaForms(w)) { core = coreFirst.get(lm); if (core != null) break; } }
            if (core != null && (top == null || !top.contains(core))) {
                Integer ix = zhIndex.get(core);
                if (ix != null) core = core + " (" + pinyin.get(ix) + ")";
                top = (top == null) ? core : (core + "；" + top);
            }
            sb.append(w).append(" → ").append(top != null ? top : "(词典未收录)").append('\n');
        }
        // The word-by-word rendering is added only with five or more distinct content words,
        // followed by blank lines before the word list.
        String flow = words.size() >= 5 ? flowTranslate(src) + "\n\n\n" : "";
        return flow + sb.toString().trim();
    }

    // word-by-word flow translation of the whole text
    private String flowTranslate(String src) {
        // Tokens are runs of ASCII letters and apostrophes; everything else is copied as is.
        // Example "The box is heavy.": "The" maps to empty, box and heavy come from CORE_WORDS,
        // "is" from FUNC, giving "箱子是重." after the cleanup below.
        StringBuilder out = new StringBuilder();
        int n = src.length(), i = 0;
        while (i < n) {
            char c = src.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '\'') {
                int j = i + 1;
                while (j < n) {
                    char d = src.charAt(j);
                    if ((d >= 'a' && d <= 'z') || (d >= 'A' && d <= 'Z') || d == '\'') j++;
                    else break;
                }
                String raw = src.substring(i, j), low = raw.toLowerCase(Locale.ENGLISH);
                String fv = FUNC.get(low);
                if (fv != null) out.append(fv);
                else if (STOP.contains(low) || low.length() < 2) out.append(raw);
                else {
                    // A word with no entry of its own tries its degree form before its base forms,
                    // since lemmaForms also strips "est" and the 最 would be lost.
                    boolean own = coreFirst.containsKey(low) || enFirst.containsKey(low);
                    String core = own ? lookupFirst(low) : null;
                    if (core != null) out.append(core);
                    else {
                        // Example "biggest": degreeBase gives "big" with 最, so the output is 最
                        // plus the lookup of "big", 最大.
                        String[] db = degreeBase(low);
                        String bz = (db != null) ? lookupFirst(db[0]) : null;
                        if (bz != null) out.append(db[1]).append(bz);
                        else if ((core = lookupFirst(low)) != null) out.append(core);
                        else out.append(raw);
                    }
                }
                i = j;
            } else { out.append(c); i++; }
        }
        String r = out.toString();
        // Removes spaces next to CJK characters so the Chinese words join up.
        r = r.replaceAll(" (?=[\\u4e00-\\u9fff])", "").replaceAll("(?<=[\\u4e00-\\u9fff]) ", "");
        // A space after '.', '?' or '!' becomes a newline, putting each sentence on its own line.
        r = r.replaceAll("([.?!]) ", "$1\n");
        return r.trim();
    }

    /**
     * Words that look inflected try their base forms first, then the word itself; other words try
     * the word first. Example "boxes" tries "boxe" and then "box".
     */
    private String lookupTop(String w) {
        if (looksInflected(w)) for (String lm : lemmaForms(w)) { String t = enTop.get(lm); if (t != null) return t; }
        String t = enTop.get(w);
        if (t != null) return t;
        for (String lm : lemmaForms(w)) { t = enTop.get(lm); if (t != null) return t; }
        return null;
    }

    /**
     * Prefers CORE_WORDS for the word and then its base forms before any dictionary-derived
     * choice, then follows the same order as lookupTop over enFirst.
     */
    private String lookupFirst(String w) {
        String c = coreFirst.get(w);
        if (c != null) return c;
        for (String lm : lemmaForms(w)) { c = coreFirst.get(lm); if (c != null) return c; }
        // inflections (plural / tense / +ly) -> base-word lookups before raw form
        if (looksInflected(w)) for (String lm : lemmaForms(w)) { String f = enFirst.get(lm); if (f != null) return f; }
        String f = enFirst.get(w);
        if (f != null) return f;
        for (String lm : lemmaForms(w)) { String t = enFirst.get(lm); if (t != null) return t; }
        return null;
    }

    // comparatives/superlatives -> "更"/"最" + base adjective
    private static String[] degreeBase(String w) {
        int n = w.length();
        if (n > 4 && w.endsWith("iest")) return new String[]{w.substring(0, n - 4) + "y", "最"};
        if (n > 4 && w.endsWith("est")) {
            if (n > 5 && w.charAt(n - 4) == w.charAt(n - 5)) return new String[]{w.substring(0, n - 4), "最"};
            return new String[]{w.substring(0, n - 3), "最"};
        }
        if (n > 4 && w.endsWith("ier")) return new String[]{w.substring(0, n - 3) + "y", "更"};
        if (n > 4 && w.endsWith("er")) {
            if (w.charAt(n - 3) == w.charAt(n - 4)) return new String[]{w.substring(0, n - 3), "更"};
        }
        return null;
    }

    /**
     * Words of five or more letters with a common suffix, e.g. "needed", but not "red".
     */
    private static boolean looksInflected(String w) {
        return w.length() > 4 && (w.endsWith("ing") || w.endsWith("ed") || w.endsWith("ies")
            || w.endsWith("es") || w.endsWith("ly"));
    }

    private static boolean isCjk(char c) {
        // Only the basic CJK Unified Ideographs block; full-width punctuation falls outside it.
        return c >= '\u4e00' && c <= '\u9fff';
    }

    // maps CJK and ASCII punctuation to its English form; null for anything else
    private static String mapPunct(char c) {
        switch (c) {
            case '!':
            case '！':
                return "!";
            case ',':
            case '、':
            case '，':
                return ",";
            case '.':
            case '。':
                return ".";
            case ':':
            case '：':
                return ":";
            case ';':
            case '；':
                return ";";
            case '?':
            case '？':
                return "?";
            // Quotes, brackets, the ellipsis, the dash and the middle dot listed in zhToEn land
            // here and are dropped.
            default:
                return null;
        }
    }

    /**
     * Lists candidate base forms in a fixed order; many are not words and callers take the first
     * one found. Example "running": "runn", "runne", then "run" from the doubled letter.
     */
    private static List<String> lemmaForms(String w) {
        List<String> forms = new ArrayList<>();
        int n = w.length();
        if (w.endsWith("ies") && n > 3) forms.add(w.substring(0, n - 3) + "y");
        if (w.endsWith("s") && n > 1) forms.add(w.substring(0, n - 1));
        if (w.endsWith("es") && n > 2) forms.add(w.substring(0, n - 2));
        if (w.endsWith("ing") && n > 3) {
            forms.add(w.substring(0, n - 3));
            forms.add(w.substring(0, n - 3) + "e");
            if (n > 4 && w.charAt(n - 4) == w.charAt(n - 5)) forms.add(w.substring(0, n - 4));
        }
        if (w.endsWith("ed") && n > 2) {
            forms.add(w.substring(0, n - 2));
            forms.add(w.substring(0, n - 2) + "e");
            forms.add(w.substring(0, n - 1));
            if (n > 3 && w.charAt(n - 3) == w.charAt(n - 4)) forms.add(w.substring(0, n - 3));
        }
        if (w.endsWith("ily") && n > 4) forms.add(w.substring(0, n - 3) + "y");
        else if (w.endsWith("ly") && n > 4) forms.add(w.substring(0, n - 2));
        if (w.endsWith("iest") && n > 4) forms.add(w.substring(0, n - 4) + "y");
        else if (w.endsWith("est") && n > 4) {
            forms.add(w.substring(0, n - 3));
            if (n > 5 && w.charAt(n - 4) == w.charAt(n - 5)) forms.add(w.substring(0, n - 4));
        }
        return forms;
    }

    // curated high-frequency core words (word=zh); the first entry for a word wins
    private static final String CORE_WORDS = "be=是\nhave=有\ndo=做\nsay=说\nget=得到\nmake=做\ngo=去\nknow=知道\ntake=拿\nsee=看见\ncome=来\nthink=想\nlook=看\nwant=想要\ngive=给\nuse=使用\nfind=找到\ntell=告诉\nask=问\nwork=工作\ncall=打电话\ntry=试\nneed=需要\nfeel=感觉\nbecome=成为\nleave=离开\nput=放\nmean=意思\nkeep=保持\nlet=让\nbegin=开始\nhelp=帮助\ntalk=说话\nturn=转\nstart=开始\nshow=显示\nhear=听见\nrun=跑\nmove=移动\nlive=住\nbring=带来\nhappen=发生\nwrite=写\nsit=坐\nstand=站\nlose=丢\npay=付钱\nmeet=见面\ncontinue=继续\nset=设置\nlearn=学习\nchange=改变\nunderstand=理解\nwatch=看\nfollow=跟随\nstop=停止\nspeak=说话\nread=读\ngrow=生长\nopen=打开\nwalk=走路\nteach=教\nremember=记得\nlove=爱\nappear=出现\nbuy=买\nwait=等待\nsend=发送\nbuild=建造\nstay=留下\nfall=掉下\ncut=切\nreach=到达\nremain=保持\nraise=提高\npass=通过\nsell=卖\nrequire=要求\nreport=报告\ndecide=决定\nreturn=回来\nexplain=解释\nhope=希望\ncarry=搬\nbreak=打破\nreceive=收到\nagree=同意\nsupport=支持\nhit=打\nproduce=生产\ncover=覆盖\ncatch=抓住\ndraw=画\nchoose=选择\ncheck=检查\nlisten=听\ndrive=开车\npick=挑选\nwear=穿\nclose=关上\narrive=到达\narrange=安排\nclear=清楚\nrule=规则\ntask=任务\norder=顺序\nstrict=严格\nstrictly=严格\ninitiative=主动\nsafety=安全\nwarehouse=仓库\ncontainer=集装箱\ncamp=营地\nunload=卸货\nunloading=卸货\nload=装货\nloading=装货\ncement=水泥\nsteel=钢\niron=铁\nbrick=砖\nwood=木头\nglass=玻璃\nbox=箱子\ntruck=卡车\ndriver=司机\nworker=工人\nforklift=叉车\ndanger=危险\ncareful=小心\nsafe=安全\nclean=干净\ndirty=脏\nheavy=重\nlight=轻\nbig=大\nsmall=小\nlong=长\nshort=短\nhigh=高\nlow=低\nnew=新\nold=旧\ngood=好\nbad=坏\nhot=热\ncold=冷\nfast=快\nslow=慢\neasy=容易\ndifficult=难\nhard=难\nstrong=强\nweak=弱\nfull=满\nempty=空\nready=准备好\nbusy=忙\nfree=空闲\nsure=确定\nhappy=高兴\nimportant=重要\ndifferent=不同\nsame=相同\nnext=下一个\nfirst=第一\nlast=最后\nearly=早\nlate=晚\ntoday=今天\ntomorrow=明天\nyesterday=昨天\nmorning=早上\nafternoon=下午\nevening=晚上\nnight=夜里\nweek=星期\nmonth=月\nyear=年\ntime=时间\nday=天\nhour=小时\nminute=分钟\npeople=人们\nman=男人\nwoman=女人\nchild=孩子\nfriend=朋友\nfamily=家人\nwater=水\nfood=食物\neat=吃\ndrink=喝\nsleep=睡觉\nphone=手机\ncomputer=电脑\nmoney=钱\nprice=价格\nnumber=号码\nname=名字\nplace=地方\nhouse=房子\nroom=房间\ndoor=门\nroad=路\ncar=汽车\nbook=书\nschool=学校\nhospital=医院\ndoctor=医生\nteacher=老师\nstudent=学生\ncity=城市\ncountry=国家\nlanguage=语言\nquestion=问题\nanswer=答案\nproblem=问题\nstory=故事\nexample=例子\nidea=想法\ncompany=公司\nsystem=系统\ngroup=组\npart=部分\narea=地区\nworld=世界\nlife=生活\nhand=手\neye=眼睛\nhead=头\nfoot=脚\nbody=身体\nface=脸\nheart=心\nperson=人\nend=结束\ngame=游戏\nline=线\nproduct=产品\ninformation=信息\npower=力量\ntown=镇\nbuilding=建筑\nstore=商店\noil=油\nsand=沙子\nstone=石头\nwall=墙\nfloor=地板\nroof=屋顶\nwindow=窗户\nkey=钥匙\nlock=锁\ntool=工具\nmachine=机器\nengine=发动机\nbattery=电池\nwire=电线\npipe=管子\nnail=钉子\nrope=绳子\nladder=梯子\nbucket=桶\nbag=袋子\npaper=纸\npen=笔\nphoto=照片\nlist=清单\nsign=签字\nform=表格\nplan=计划\nmap=地图\nrain=雨\nsun=太阳\nwind=风\ncloud=云\nsea=海\nriver=河\nfire=火\nair=空气\nground=地面\ntop=顶部\nbottom=底部\nfront=前面\nback=后面\nleft=左边\nright=右边\ninside=里面\noutside=外面\nunder=下面\nover=上面\nbetween=之间\nbefore=之前\nafter=之后\nabove=上方\nbelow=下方\nnear=附近\nfar=远\nhere=这里\nthere=那里\nwhere=哪里\nwhen=什么时候\nwhy=为什么\nhow=怎样\nwhat=什么\nwho=谁\nwhich=哪个\nall=全部\nsome=一些\nno=没有\nnot=不\nonly=只\nown=自己的\njust=刚刚\nalso=也\nvery=非常\noften=经常\nalways=总是\nusually=通常\nsometimes=有时\nnever=从不\nagain=再\nalready=已经\nstill=仍然\neven=甚至\nreally=真的\nquickly=很快\nslowly=慢慢地\ntogether=一起\nalone=独自\nmaybe=可能\nactually=实际上\ncertainly=当然\nprobably=大概\nplease=请\nthanks=谢谢\nhello=你好\nsorry=对不起\nyes=是的\nok=好的\nlunch=午饭\ndinner=晚饭\nbreakfast=早饭\ntea=茶\ncoffee=咖啡\nmilk=牛奶\nrice=米饭\nbread=面包\nmeat=肉\nfish=鱼\negg=鸡蛋\nfruit=水果\nvegetable=蔬菜\nsalt=盐\nsugar=糖\nfinish=完成\nwin=赢\nforget=忘记\nwish=希望\nlike=喜欢\nhate=讨厌\nprefer=更喜欢\nworry=担心\nafraid=害怕\nangry=生气\ntired=累\nhungry=饿\nthirsty=渴\nsick=生病\nhealthy=健康\nyoung=年轻\nsad=难过\nwarm=暖和\ncool=凉快\ndry=干\nwet=湿\ndangerous=危险\nquiet=安静\nloud=大声\nbright=亮\ndark=暗\nrich=有钱\npoor=穷\nexpensive=贵\ncheap=便宜\nsimple=简单\ntrue=真的\nwrong=错的\nstraight=直\nbeautiful=漂亮\nsecond=第二\nthird=第三\nmany=许多\nmuch=很多\nfew=很少\nlittle=一点\nmore=更多\nmost=最\nother=其他\nanother=另一个\nsuch=这样的\ntoo=也\nalmost=几乎\never=曾经\ncarefully=小心地\nwell=好\nbadly=糟糕地\nnearly=将近\nespecially=特别地\nperhaps=或许\nfinally=最后\nrecently=最近\nsoon=很快\ntonight=今晚\nnow=现在\nthen=然后\nhome=家\naway=离开\nout=出去\nup=向上\ndown=向下\noff=关\non=开着\ndegree=程度\nhighest=最高\nlevel=水平";

}
