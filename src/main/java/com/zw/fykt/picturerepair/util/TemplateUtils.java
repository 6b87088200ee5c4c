/*
 * Maps a photo count to a JigsawType and looks up a TemplateEntity by type and index in the list
 * that ParserHelper gives for that type. The two chain together: a null type from getJigsawType
 * makes getEntity return null before ParserHelper is asked.
 */
package com.zw.fykt.picturerepair.util;

import android.content.Context;

import com.zw.fykt.picturerepair.model.bean.JigsawType;
import com.zw.fykt.picturerepair.model.bean.TemplateEntity;
import com.zw.fykt.picturerepair.view.jigsaw.ParserHelper;

import java.util.List;

public class TemplateUtils {
    /**
     * Returns null for a null type or an out-of-range pos. For a list of 4 entries, pos 0 to 3
     * return entries, while pos 4 or -1 return null.
     */
    public static TemplateEntity getEntity(Context context, JigsawType type, int pos){
        if (type == null){
            return null;
        }else {
            List<TemplateEntity> list = ParserHelper.getInstance(context).getEntityList(type);
            if (pos < 0 || pos >= list.size()){
                return null;
            }else {
                return list.get(pos);
            }
        }
    }

    /**
     * Counts 2 through 9 map to the matching type. Any other count, such as 1 or 10, hits no case
     * and returns null.
     */
    public static JigsawType getJigsawType(int count){
        JigsawType type = null;
        switch (count){
            case 2:
                type = JigsawType.TWO_PHOTO;
                break;
            case 3:
                type = JigsawType.THREE_PHOTO;
                break;
            case 4:
                type = JigsawType.FOUR_PHOTO;
                break;
            case 5:
                type = JigsawType.FIVE_PHOTO;
                break;
            case 6:
                type = JigsawType.SIX_PHOTO;
                break;
            case 7:
                type = JigsawType.SEVEN_PHOTO;
                break;
            case 8:
                type = JigsawType.EIGHT_PHOTO;
                break;
            case 9:
                type = JigsawType.NINE_PHOTO;
                break;
        }
        return type;
    }
}
