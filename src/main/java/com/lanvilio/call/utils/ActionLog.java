/*
 * Logs touch events and object fields for debugging. logAction names the four common MotionEvent
 * actions and prints the raw value for any other. logProperties reads, through reflection, every
 * field a class declares, builds one text from them and logs it in pieces, while logPropertie logs
 * a single field picked by name.
 */
package com.lanvilio.call.utils;

import android.util.Log;
import android.view.MotionEvent;

import com.lanvilio.base.debug.YLog;

import java.lang.reflect.Field;

public class ActionLog {
    public static final String TAG = "ActionLog";

    /**
     * Compares the full getAction value, so any other action, including pointer actions whose
     * value carries a pointer index, falls to the default branch and is logged as its number.
     */
    public static void logAction(MotionEvent event, String from) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                YLog.d(TAG, from + " - action down");
            }
            break;
            case MotionEvent.ACTION_MOVE:
                YLog.d(TAG, from + " - action move");
                break;

            case MotionEvent.ACTION_UP:
                YLog.d(TAG, from + " - action up");
                break;
            case MotionEvent.ACTION_CANCEL:
                YLog.d(TAG, from + " - action cancel");
                break;
            default:
                YLog.d(TAG, from + " - action : " + action);
                break;
        }
    }

    /**
     * Only the fields declared by c itself are read, not inherited ones, and they are read from o,
     * which should be an instance of c.
     */
    public static void logProperties(Object o, Class<?> c) {
        Field[] fields = c.getDeclaredFields();
        StringBuffer result = new StringBuffer();
        result.append(c.getSimpleName());
        result.append(":{");

        Field.setAccessible(fields, true); // 支持访问私有字段
        try {
            for (Field field : fields) {
                field.getGenericType().toString();
                result.append(field.getName());
                result.append(":'");
                result.append(field.get(o));
                result.append("',");
            }
            result.append("}");
            // Logs the text in slices of at most 300 characters, so 650 characters go out as 0 to
            // 300, 300 to 600 and 600 to 650.
            for (int index = 0; index < result.length(); ) {
                int nextIndex = index + 300;
                if (nextIndex > result.length()) {
                    nextIndex = result.length();
                }
                String log = result.substring(index, nextIndex).toString();
                YLog.i("logProperties", log);
                index = nextIndex;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
    }

    public static void logPropertie(Object o, Class<?> c, String tag, String proName) {
        Field[] fields = c.getDeclaredFields();

        Field.setAccessible(fields, true); // 支持访问私有字段
        try {
            // Field names are unique within one class, so at most one line is logged, and nothing
            // is logged when no field matches proName.
            for (Field field : fields) {
                String name = field.getName();
                if (name.equals(proName)) {
                    Object fit = field.get(o);
                    Log.i(tag, proName+" "+fit);
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
    }
}
