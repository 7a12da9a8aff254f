/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.commons.data.json;

import com.alibaba.fastjson.JSON;

public class JsonTool {

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
