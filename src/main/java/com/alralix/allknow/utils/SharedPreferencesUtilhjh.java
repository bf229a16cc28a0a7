package com.alralix.allknow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 保存对象列表（品牌、省、市）：列表和其中的元素须可序列化，序列化后以 Base64 存入
 * SharedPreferences 文件 hjh_data。
 */
public class SharedPreferencesUtilhjh {
    private static final String FILE_NAME = "hjh_data";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, List<?> list, String key) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(list);
            oos.close();
            getSp(context).edit().putString(key, Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读出保存的列表；没有保存过或读失败时返回 null
     */
    public static Object readData(Context context, String key) {
        String value = getSp(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void removeData(Context context, String key) {
        getSp(context).edit().remove(key).commit();
    }
}
