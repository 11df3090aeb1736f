/*
 * Holds key/value dictionaries for spinners, mapping display text to a stored code.
 * DictAdapterData lists a map's keys for an adapter and turns a chosen key back into its value.
 * The dictionaries are static and shared across all instances. The constructor resets
 * zhixingfangshi to the single placeholder entry "请选择" with an empty value, and getJihuaZhuangtai
 * wraps that map and returns its keys.
 */
package com.dorvalin.heiszh.base.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpinnerAdapterUtils {
    /**
     * 字典查询的内容
     */
    public static Map<String, String> dictMap;
    /**
     * 字典查询的内容Key
     */
    public static ArrayList<String> data_list;
    /**
     * 计划状态 编辑内容
     */
    public static Map<String, String> zhixingfangshi;

    /**
     * 计划状态 编辑内容Key
     */
    public ArrayList<String> dictlist_Jihuazhuangtai;

    public DictAdapterData dictAdapterData;

    public SpinnerAdapterUtils() {
        //重置静态对象
        if (data_list != null || zhixingfangshi != null) {
            data_list = null;
            zhixingfangshi = null;
        }
        data_list = new ArrayList<String>();
        // LinkedHashMap keeps insertion order, so the placeholder is the first spinner item.
        zhixingfangshi = new LinkedHashMap<String, String>();
        zhixingfangshi.put("请选择", "");
    }

    /**
     * 计划状态 结果值Key赋值
     *
     * @param list
     * @return
     */
    public ArrayList<String> getJihuaZhuangtai(List<String> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
            }
        }
        // A new wrapper on each call, so its key list is rebuilt from the map's current contents.
        dictAdapterData = new DictAdapterData(zhixingfangshi);
        dictlist_Jihuazhuangtai = dictAdapterData.GetListArray();
        return dictlist_Jihuazhuangtai;
    }

    /**
     * 字典查询类别
     */
    public static class DictAdapterData {
        public Map<String, String> dictMap;
        /**
         * Cached key list, filled on the first GetListArray call.
         */
        public ArrayList<String> data_list = new ArrayList<String>();

        /***
         * 构造函数
         *
         * @param dict
         */
        public DictAdapterData(Map<String, String> dict) {
            dictMap = dict;
        }

        /***
         * 获取字典列表Key数组
         *
         * @return
         */
        public ArrayList<String> GetListArray() {
            // Filled only once. For the constructor's map it becomes ["请选择"], and keys added to
            // the map later do not appear.
            if (data_list.size() == 0) {
                for (Map.Entry<String, String> entry : dictMap.entrySet()) {
                    data_list.add(entry.getKey());
                }
            }
            return data_list;
        }

        /***
         * 获取字典列表Key数组增加全部选择
         *
         * @return ArrayList<String>
         */
        public ArrayList<String> GetListArrayWithAll(String valueAll) {
            // A new list on each call, with valueAll first and then the map's keys in map order.
            ArrayList<String> dict_EditArray = new ArrayList<String>();
            dict_EditArray.add(valueAll);
            for (Map.Entry<String, String> entry : dictMap.entrySet()) {
                dict_EditArray.add(entry.getKey());
            }
            return dict_EditArray;
        }


        /***
         * 字典列表中键值转换为对应内容
         *
         * @param key
         * @return 返回键值
         */
        public String Key2Value(String key) {
            // Returns null for a key that is not in the map.
            return dictMap.get(key);
        }
    }
}
