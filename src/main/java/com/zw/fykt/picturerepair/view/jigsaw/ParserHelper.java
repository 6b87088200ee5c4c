/*
 * Parses the collage templates once into a map from each JigsawType to its templates, and serves
 * them from a single shared instance. The constructor does all the reading, so the first
 * getInstance call pays for it and later calls reuse the map.
 */
package com.zw.fykt.picturerepair.view.jigsaw;

import android.content.Context;
import android.graphics.RectF;

import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.model.bean.JigsawType;
import com.zw.fykt.picturerepair.model.bean.TemplateEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the collage templates from the asset jigsaw_template.json once: for each JigsawType name a
 * list of templates, each a list of [left, top, right, bottom] in percent of the square.
 */
public class ParserHelper {
    private static ParserHelper instance;

    private final Map<JigsawType, List<TemplateEntity>> entities = new EnumMap<>(JigsawType.class);

    private ParserHelper() {
        try {
            JSONObject json = new JSONObject(Utils.readAsset("jigsaw_template.json"));
            for (JigsawType type : JigsawType.values()) {
                // A type missing from the JSON gives null here, and the loop below then adds
                // nothing. Every type still gets a list, which is empty in that case.
                JSONArray templates = json.optJSONArray(type.name());
                List<TemplateEntity> list = new ArrayList<>();
                for (int i = 0; templates != null && i < templates.length(); i++) {
                    JSONArray cells = templates.getJSONArray(i);
                    List<RectF> rects = new ArrayList<>();
                    for (int j = 0; j < cells.length(); j++) {
                        JSONArray cell = cells.getJSONArray(j);
                        // Percent to fraction: [0, 0, 50, 100] becomes RectF(0, 0, 0.5, 1), the
                        // left half of the square.
                        rects.add(new RectF(cell.getInt(0) / 100f, cell.getInt(1) / 100f,
                                cell.getInt(2) / 100f, cell.getInt(3) / 100f));
                    }
                    list.add(new TemplateEntity(rects));
                }
                entities.put(type, list);
            }
        } catch (JSONException e) {
            // A malformed file fails loudly; instance stays null, so the next getInstance parses
            // again.
            throw new IllegalStateException("jigsaw_template.json", e);
        }
    }

    /** The templates, read once; the asset comes through the app's context (Utils.readAsset). */
    public static synchronized ParserHelper getInstance(Context context) {
        // synchronized keeps two threads from parsing at once.
        if (instance == null) {
            instance = new ParserHelper();
        }
        return instance;
    }

    /**
     * The templates for that many photos; an empty list when there are none.
     */
    public List<TemplateEntity> getEntityList(JigsawType type) {
        return entities.get(type);
    }
}
