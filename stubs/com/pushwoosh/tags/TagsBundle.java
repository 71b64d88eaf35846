// Stand-in for the Pushwoosh SDK's tag set (com.pushwoosh.tags.TagsBundle): named lists of string values.
package com.pushwoosh.tags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TagsBundle {

    private final Map<String, List<String>> lists;

    private TagsBundle(Map<String, List<String>> lists) {
        this.lists = Collections.unmodifiableMap(lists);
    }

    /**
     * Returns null when there is no tag of that name.
     */
    public List<String> getList(String key) {
        return lists.get(key);
    }

    /**
     * Every tag, for the stand-in's own storage.
     */
    public Map<String, List<String>> getLists() {
        return lists;
    }

    public static class Builder {

        private final Map<String, List<String>> lists = new LinkedHashMap<>();

        public Builder putList(String key, List<String> value) {
            lists.put(key, new ArrayList<>(value));
            return this;
        }

        public TagsBundle build() {
            return new TagsBundle(new LinkedHashMap<>(lists));
        }
    }
}
