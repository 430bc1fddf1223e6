/*
 * Maps an ad place key to fixed JSON text describing ad slots, with no network, file or parsing
 * work. getAdJson answers with a single JSON object for a place, getAdListJson with a JSON array
 * of several objects, and both give null for any key they don't list. Every object carries an id,
 * its ad_place, two empty monitor link arrays, a position and one or more groups of source,
 * ad_pattern and deal_id values, with ad_id repeating id as a string. Nothing here checks the
 * text, so a typo only shows when some caller parses it. The object holds no state, so calls may
 * come in any order.
 */
package com.ralviria.main.ad

/**
 * A Kotlin object is a single instance with no fields here, so calls share no state and each one
 * simply picks a literal by key. The two methods take disjoint sets of keys: a key served by one
 * gets null from the other, so a caller must know whether a place expects one object or an array
 * before choosing which method to ask.
 */
object AdPlaceJson {
    /**
     * Serves exactly eight keys: ap_000, ap_004, ap_005, ap_006, ap_008, ap_009, ap_012 and
     * ap_013. Matching uses String equality in the when, so it is exact and case sensitive:
     * "AP_000", " ap_000" or an empty string all fall to the else branch and return null, as do
     * the list keys ap_001, ap_002, ap_003, ap_007 and ap_010.
     */
    fun getAdJson(adPlace: String): String? {
        // Every branch returns its literal directly, and the else branch is the only source of
        // null. In all eight objects the ab_ fields equal the plain source, ad_pattern and deal_id
        // fields, and position is x -1, y 0, so a change to one of a pair should usually be
        // mirrored in the other to keep that pattern.
        when (adPlace) {
            "ap_000" -> {
                // The text is joined with + and uses \n for line breaks and \" for quotes;
                // dropping a backslash ends the string literal early and the file stops compiling.
                // ad_id is last with no trailing comma, which JSON requires, so a field added
                // after it needs a comma put on the ad_id line. Here id 55 and ad_id "55" agree.
                return "{\n" +
                "  \"id\": 55,\n" +
                "  \"ad_place\": \"ap_000\",\n" +
                "  \"monitor_expose_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"monitor_click_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"position\": {\n" +
                "    \"x\": -1,\n" +
                "    \"y\": 0\n" +
                "  },\n" +
                "  \"ab_source\": 11,\n" +
                "  \"ab_ad_pattern\": 0,\n" +
                "  \"ab_deal_id\": \"102093579\",\n" +
                "  \"source\": 11,\n" +
                "  \"ad_pattern\": 0,\n" +
                "  \"deal_id\": \"102093579\",\n" +
                "  \"sub_source\": 5,\n" +
                "  \"sub_ad_pattern\": 0,\n" +
                "  \"sub_deal_id\": \"5033501097863806\",\n" +
                "  \"ad_id\": \"55\"\n" +
                "}" }
            "ap_004" -> {
                // Uses source 6 with ad_pattern 4 for both the plain and ab_ groups. Its sub group
                // (sub_source 6, sub_ad_pattern 0, sub_deal_id "946522366") is identical to the
                // one returned for ap_009, so the two places share that fallback values while
                // differing in deal_id, "946125013" here against "946526277" there.
                return "{\n" +
                "  \"id\": 34,\n" +
                "  \"ad_place\": \"ap_004\",\n" +
                "  \"monitor_expose_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"monitor_click_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"position\": {\n" +
                "    \"x\": -1,\n" +
                "    \"y\": 0\n" +
                "  },\n" +
                "  \"ab_source\": 6,\n" +
                "  \"ab_ad_pattern\": 4,\n" +
                "  \"ab_deal_id\": \"946125013\",\n" +
                "  \"source\": 6,\n" +
                "  \"ad_pattern\": 4,\n" +
                "  \"deal_id\": \"946125013\",\n" +
                "  \"sub_source\": 6,\n" +
                "  \"sub_ad_pattern\": 0,\n" +
                "  \"sub_deal_id\": \"946522366\",\n" +
                "  \"ad_id\": \"34\"\n" +
                "}" }
            "ap_005" -> {
                // Same plain and ab_ shape as ap_004 (source 6, ad_pattern 4) but the sub group
                // switches to sub_source 5 with a sixteen-digit sub_deal_id. Because deal ids are
                // quoted JSON strings, a reader gets every digit back exactly, whatever number
                // type its parser uses.
                return "{\n" +
                "  \"id\": 68,\n" +
                "  \"ad_place\": \"ap_005\",\n" +
                "  \"monitor_expose_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"monitor_click_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"position\": {\n" +
                "    \"x\": -1,\n" +
                "    \"y\": 0\n" +
                "  },\n" +
                "  \"ab_source\": 6,\n" +
                "  \"ab_ad_pattern\": 4,\n" +
                "  \"ab_deal_id\": \"946169888\",\n" +
                "  \"source\": 6,\n" +
                "  \"ad_pattern\": 4,\n" +
                "  \"deal_id\": \"946169888\",\n" +
                "  \"sub_source\": 5,\n" +
                "  \"sub_ad_pattern\": 0,\n" +
                "  \"sub_deal_id\": \"2041394169665422\",\n" +
                "  \"ad_id\": \"68\"\n" +
                "}" }
            "ap_006" -> {
                // The only object in this method with no sub_ fields at all: it stops at deal_id
                // and ad_id, so code reading it must cope with sub_source, sub_ad_pattern and
                // sub_deal_id being absent. Its closing brace is followed by one space; a JSON
                // parser ignores whitespace after the value, but the space is part of the returned
                // string.
                return "{\n" +
                "  \"id\": 71,\n" +
                "  \"ad_place\": \"ap_006\",\n" +
                "  \"monitor_expose_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"monitor_click_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"position\": {\n" +
                "    \"x\": -1,\n" +
                "    \"y\": 0\n" +
                "  },\n" +
                "  \"ab_source\": 6,\n" +
                "  \"ab_ad_pattern\": 3,\n" +
                "  \"ab_deal_id\": \"946169985\",\n" +
                "  \"source\": 6,\n" +
                "  \"ad_pattern\": 3,\n" +
                "  \"deal_id\": \"946169985\",\n" +
                "  \"ad_id\": \"71\"\n" +
                "} " }
            "ap_008" -> {
                // Shows why deal ids stay quoted: sub_deal_id 9041389966438557 is larger than 2^53
                // = 9007199254740992, so written as a bare JSON number it could not be held
                // exactly in a double and a double-based parser would round it. As a string the
                // digits round-trip unchanged. Otherwise this entry matches ap_005 in shape.
                return "{\n" +
                "  \"id\": 117,\n" +
                "  \"ad_place\": \"ap_008\",\n" +
                "  \"monitor_expose_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"monitor_click_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"position\": {\n" +
                "    \"x\": -1,\n" +
                "    \"y\": 0\n" +
                "  },\n" +
                "  \"ab_source\": 6,\n" +
                "  \"ab_ad_pattern\": 4,\n" +
                "  \"ab_deal_id\": \"946295955\",\n" +
                "  \"source\": 6,\n" +
                "  \"ad_pattern\": 4,\n" +
                "  \"deal_id\": \"946295955\",\n" +
                "  \"sub_source\": 5,\n" +
                "  \"sub_ad_pattern\": 0,\n" +
                "  \"sub_deal_id\": \"9041389966438557\",\n" +
                "  \"ad_id\": \"117\"\n" +
                "}" }
            "ap_009" -> {
                // Id 176 and ad_id "176". Its sub group repeats ap_004's exactly (6, 0,
                // "946522366"), while its own deal_id "946526277" differs, so editing that shared
                // sub group in one branch does not change the other; both literals must be edited
                // if they are meant to stay the same.
                return "{\n" +
                "  \"id\": 176,\n" +
                "  \"ad_place\": \"ap_009\",\n" +
                "  \"monitor_expose_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"monitor_click_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"position\": {\n" +
                "    \"x\": -1,\n" +
                "    \"y\": 0\n" +
                "  },\n" +
                "  \"ab_source\": 6,\n" +
                "  \"ab_ad_pattern\": 4,\n" +
                "  \"ab_deal_id\": \"946526277\",\n" +
                "  \"source\": 6,\n" +
                "  \"ad_pattern\": 4,\n" +
                "  \"deal_id\": \"946526277\",\n" +
                "  \"sub_source\": 6,\n" +
                "  \"sub_ad_pattern\": 0,\n" +
                "  \"sub_deal_id\": \"946522366\",\n" +
                "  \"ad_id\": \"176\"\n" +
                "}" }
            "ap_012" -> {
                // One of only two objects here with "weight": 1, placed right after ad_place; the
                // other six omit it, so a reader must treat weight as optional. It is also the
                // only single-object entry with source 10 (ten-digit deal id "7199000036") and a
                // non-zero sub_ad_pattern, which is 4.
                return "{\n" +
                "  \"id\": 221,\n" +
                "  \"ad_place\": \"ap_012\",\n" +
                "  \"weight\": 1,\n" +
                "  \"monitor_expose_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"monitor_click_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"position\": {\n" +
                "    \"x\": -1,\n" +
                "    \"y\": 0\n" +
                "  },\n" +
                "  \"ab_source\": 10,\n" +
                "  \"ab_ad_pattern\": 0,\n" +
                "  \"ab_deal_id\": \"7199000036\",\n" +
                "  \"source\": 10,\n" +
                "  \"ad_pattern\": 0,\n" +
                "  \"deal_id\": \"7199000036\",\n" +
                "  \"sub_source\": 6,\n" +
                "  \"sub_ad_pattern\": 4,\n" +
                "  \"sub_deal_id\": \"947025480\",\n" +
                "  \"ad_id\": \"221\"\n" +
                "}" }
            "ap_013" -> {
                // The other object with "weight": 1. Id 484 is the largest id in this method.
                // Plain and ab_ groups use source 6, ad_pattern 0 and deal_id "948324939", and the
                // sub group uses sub_source 5 with a sixteen-digit sub_deal_id, the same pairing
                // seen for ap_000, ap_005 and ap_008.
                return "{\n" +
                "  \"id\": 484,\n" +
                "  \"ad_place\": \"ap_013\",\n" +
                "  \"weight\": 1,\n" +
                "  \"monitor_expose_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"monitor_click_links\": [\n" +
                "    \n" +
                "  ],\n" +
                "  \"position\": {\n" +
                "    \"x\": -1,\n" +
                "    \"y\": 0\n" +
                "  },\n" +
                "  \"ab_source\": 6,\n" +
                "  \"ab_ad_pattern\": 0,\n" +
                "  \"ab_deal_id\": \"948324939\",\n" +
                "  \"source\": 6,\n" +
                "  \"ad_pattern\": 0,\n" +
                "  \"deal_id\": \"948324939\",\n" +
                "  \"sub_source\": 5,\n" +
                "  \"sub_ad_pattern\": 0,\n" +
                "  \"sub_deal_id\": \"1073029251653265\",\n" +
                "  \"ad_id\": \"484\"\n" +
                "}" }
            else -> return null
        }
    }

    /**
     * Serves five keys, each as a JSON array: ap_001 with 9 entries, ap_002 with 9, ap_003 with
     * 12, ap_007 with 11 and ap_010 with 3. Matching is exact and case sensitive like getAdJson;
     * any other key, including every key getAdJson serves, returns null.
     */
    fun getAdListJson(adPlace: String): String? {
        // Within each array, all entries share the same ab_, plain, sub_, thd_ and fth_ values;
        // they differ only in id, ad_id, position.y and a few optional text keys. Array order is
        // not position order: in ap_001 the first entry has y 36 while the smallest y, 7, is last,
        // so a caller that needs entries by position must sort on position.y itself.
        when (adPlace) {
            "ap_001" -> {
                // Raw triple-quoted strings keep quotes unescaped, and no trimIndent or trimMargin
                // is applied, so every space, including those after the closing bracket, is
                // returned as written; JSON parsers ignore it. A $ followed by a name or { inside
                // a raw string is a Kotlin template, so such text would be substituted. The nine y
                // values are 7, 16, 26, 36, 46, 56, 66, 76 and 86. Only ids 97 and 98 add empty
                // title, target and picture keys.
                return """[
{
  "id": 167,
  "ad_place": "ap_001",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 36
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542694",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542694",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000007",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000004",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946506287",
  "ad_id": "167"
},
{
  "id": 168,
  "ad_place": "ap_001",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 46
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542694",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542694",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000007",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000004",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946506287",
  "ad_id": "168"
},
{
  "id": 165,
  "ad_place": "ap_001",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 86
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542694",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542694",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000007",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000004",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946506287",
  "ad_id": "165"
},
{
  "id": 169,
  "ad_place": "ap_001",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 56
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542694",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542694",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000007",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000004",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946506287",
  "ad_id": "169"
},
{
  "id": 170,
  "ad_place": "ap_001",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 66
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542694",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542694",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000007",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000004",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946506287",
  "ad_id": "170"
},
{
  "id": 164,
  "ad_place": "ap_001",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 76
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542694",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542694",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000007",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000004",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946506287",
  "ad_id": "164"
},
{
  "id": 97,
  "ad_place": "ap_001",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 16
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542694",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542694",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000007",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000004",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946506287",
  "ad_id": "97"
},
{
  "id": 166,
  "ad_place": "ap_001",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 26
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542694",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542694",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000007",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000004",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946506287",
  "ad_id": "166"
},
{
  "id": 98,
  "ad_place": "ap_001",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 7
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542694",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542694",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000007",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000004",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946506287",
  "ad_id": "98"
}
]     """ }
            "ap_002" -> {
                // Nine entries with y values 4, 12, 22, 30, 38, 46, 56, 66 and 76. Here the plain
                // group uses source 10 and every entry has sub_ad_pattern 3. Ids 102, 103, 104,
                // 132 and 134 carry empty title, target and picture, the other four omit those
                // keys, so a reader sees absent and empty as separate cases. This literal ends
                // directly at the bracket with no trailing spaces.
                return """[
{
  "id": 103,
  "ad_place": "ap_002",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 12
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000014",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000014",
  "sub_source": 6,
  "sub_ad_pattern": 3,
  "sub_deal_id": "946413298",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000003",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946508240",
  "ad_id": "103"
},
{
  "id": 172,
  "ad_place": "ap_002",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 38
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000014",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000014",
  "sub_source": 6,
  "sub_ad_pattern": 3,
  "sub_deal_id": "946413298",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000003",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946508240",
  "ad_id": "172"
},
{
  "id": 171,
  "ad_place": "ap_002",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 30
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000014",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000014",
  "sub_source": 6,
  "sub_ad_pattern": 3,
  "sub_deal_id": "946413298",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000003",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946508240",
  "ad_id": "171"
},
{
  "id": 104,
  "ad_place": "ap_002",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 4
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000014",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000014",
  "sub_source": 6,
  "sub_ad_pattern": 3,
  "sub_deal_id": "946413298",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000003",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946508240",
  "ad_id": "104"
},
{
  "id": 174,
  "ad_place": "ap_002",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 56
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000014",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000014",
  "sub_source": 6,
  "sub_ad_pattern": 3,
  "sub_deal_id": "946413298",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000003",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946508240",
  "ad_id": "174"
},
{
  "id": 132,
  "ad_place": "ap_002",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 66
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000014",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000014",
  "sub_source": 6,
  "sub_ad_pattern": 3,
  "sub_deal_id": "946413298",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000003",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946508240",
  "ad_id": "132"
},
{
  "id": 102,
  "ad_place": "ap_002",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 22
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000014",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000014",
  "sub_source": 6,
  "sub_ad_pattern": 3,
  "sub_deal_id": "946413298",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000003",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946508240",
  "ad_id": "102"
},
{
  "id": 173,
  "ad_place": "ap_002",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 46
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000014",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000014",
  "sub_source": 6,
  "sub_ad_pattern": 3,
  "sub_deal_id": "946413298",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000003",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946508240",
  "ad_id": "173"
},
{
  "id": 134,
  "ad_place": "ap_002",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 76
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000014",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000014",
  "sub_source": 6,
  "sub_ad_pattern": 3,
  "sub_deal_id": "946413298",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000003",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946508240",
  "ad_id": "134"
}
]""" }
            "ap_003" -> {
                // The largest array, twelve entries, with y values 5, 14, 22, 32, 40, 48, 58, 68,
                // 78, 88, 98 and 108, mostly 8 to 10 apart. Unlike ap_001, thd_source is 6 rather
                // than 10, and fth_ad_pattern is 3. Only id 18 carries the empty title, target and
                // picture keys; its small id sits among entries numbered 153 to 175.
                return """[
{
  "id": 153,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 14
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "153"
},
{
  "id": 154,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 22
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "154"
},
{
  "id": 160,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 68
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "160"
},
{
  "id": 162,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 88
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "162"
},
{
  "id": 157,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 5
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "157"
},
{
  "id": 18,
  "ad_place": "ap_003",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 32
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "18"
},
{
  "id": 159,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 58
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "159"
},
{
  "id": 158,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 48
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "158"
},
{
  "id": 155,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 40
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "155"
},
{
  "id": 161,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 78
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "161"
},
{
  "id": 175,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 108
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "175"
},
{
  "id": 163,
  "ad_place": "ap_003",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 98
  },
  "ab_source": 6,
  "ab_ad_pattern": 0,
  "ab_deal_id": "946542748",
  "source": 6,
  "ad_pattern": 0,
  "deal_id": "946542748",
  "sub_source": 10,
  "sub_ad_pattern": 0,
  "sub_deal_id": "7199000006",
  "thd_source": 6,
  "thd_ad_pattern": 0,
  "thd_deal_id": "946540638",
  "fth_source": 6,
  "fth_ad_pattern": 3,
  "fth_deal_id": "946421246",
  "ad_id": "163"
}
]    """ }
            "ap_007" -> {
                // Eleven entries with y values 4, 12, 22, 30, 40, 50, 60, 70, 80, 90 and 100.
                // Optional keys vary entry by entry: ids 156 and 139 carry title, target and
                // picture, id 145 carries picture and ad_user_avatar, and id 144 carries picture
                // alone, so each of these keys must be read as independently optional rather than
                // as a set.
                return """[
{
  "id": 146,
  "ad_place": "ap_007",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 22
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "146"
},
{
  "id": 149,
  "ad_place": "ap_007",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 70
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "149"
},
{
  "id": 156,
  "ad_place": "ap_007",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 4
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "156"
},
{
  "id": 152,
  "ad_place": "ap_007",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 100
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "152"
},
{
  "id": 150,
  "ad_place": "ap_007",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 80
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "150"
},
{
  "id": 147,
  "ad_place": "ap_007",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 30
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "147"
},
{
  "id": 145,
  "ad_place": "ap_007",
  "picture": "",
  "ad_user_avatar": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 12
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "145"
},
{
  "id": 148,
  "ad_place": "ap_007",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 50
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "148"
},
{
  "id": 151,
  "ad_place": "ap_007",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 90
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "151"
},
{
  "id": 139,
  "ad_place": "ap_007",
  "title": "",
  "target": "",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 40
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "139"
},
{
  "id": 144,
  "ad_place": "ap_007",
  "picture": "",
  "monitor_expose_links": [
    
  ],
  "monitor_click_links": [
    
  ],
  "position": {
    "x": -1,
    "y": 60
  },
  "ab_source": 10,
  "ab_ad_pattern": 0,
  "ab_deal_id": "7199000015",
  "source": 10,
  "ad_pattern": 0,
  "deal_id": "7199000015",
  "sub_source": 6,
  "sub_ad_pattern": 0,
  "sub_deal_id": "946456631",
  "thd_source": 10,
  "thd_ad_pattern": 0,
  "thd_deal_id": "7199000012",
  "fth_source": 6,
  "fth_ad_pattern": 0,
  "fth_deal_id": "946170877",
  "ad_id": "144"
}
] """ }
            "ap_010" -> {
                // Three entries with y values 24, 5 and 13, listed in that order. These objects
                // stop at the sub_ group and have no thd_ or fth_ keys, unlike every other array
                // here. Their deal_id "946542694" matches ap_001's but sub_deal_id differs. The
                // extra indentation is kept in the returned text because no trimming is applied,
                // which does not change the parsed JSON.
                return """[
    {
      "id": 199,
      "ad_place": "ap_010",
      "monitor_expose_links": [
        
      ],
      "monitor_click_links": [
        
      ],
      "position": {
        "x": -1,
        "y": 24
      },
      "ab_source": 6,
      "ab_ad_pattern": 0,
      "ab_deal_id": "946542694",
      "source": 6,
      "ad_pattern": 0,
      "deal_id": "946542694",
      "sub_source": 10,
      "sub_ad_pattern": 0,
      "sub_deal_id": "7199000026",
      "ad_id": "199"
    },
    {
      "id": 197,
      "ad_place": "ap_010",
      "monitor_expose_links": [
        
      ],
      "monitor_click_links": [
        
      ],
      "position": {
        "x": -1,
        "y": 5
      },
      "ab_source": 6,
      "ab_ad_pattern": 0,
      "ab_deal_id": "946542694",
      "source": 6,
      "ad_pattern": 0,
      "deal_id": "946542694",
      "sub_source": 10,
      "sub_ad_pattern": 0,
      "sub_deal_id": "7199000026",
      "ad_id": "197"
    },
    {
      "id": 198,
      "ad_place": "ap_010",
      "monitor_expose_links": [
        
      ],
      "monitor_click_links": [
        
      ],
      "position": {
        "x": -1,
        "y": 13
      },
      "ab_source": 6,
      "ab_ad_pattern": 0,
      "ab_deal_id": "946542694",
      "source": 6,
      "ad_pattern": 0,
      "deal_id": "946542694",
      "sub_source": 10,
      "sub_ad_pattern": 0,
      "sub_deal_id": "7199000026",
      "ad_id": "198"
    }
  ]""" }
            else -> return null
        }
    }
}
