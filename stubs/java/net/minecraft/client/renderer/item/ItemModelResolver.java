// Stand-in for the game's item model selection: reads assets/<namespace>/items/<item>.json and follows
// "minecraft:select" models through the registered property down to a "minecraft:model" leaf, whose
// model id it returns (nothing is rendered).
package net.minecraft.client.renderer.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    public String resolve(ItemStack stack, ClientLevel level, LivingEntity holder, int seed) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String path = "assets/" + id.namespace() + "/items/" + id.path() + ".json";
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("No item model file " + path);
            JsonObject file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return select(file.getAsJsonObject("model"), stack, level, holder, seed);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only model and select types are followed; the game's item model files also allow others,
     * such as condition and range_dispatch, which throw here.
     */
    private String select(JsonObject model, ItemStack stack, ClientLevel level, LivingEntity holder, int seed) {
        String type = Identifier.parse(model.get("type").getAsString()).toString();
        if (type.equals("minecraft:model")) return model.get("model").getAsString();
        if (!type.equals("minecraft:select")) throw new IllegalStateException("Unknown item model type " + type);
        SelectItemModelProperty.Type<?, ?> propertyType = SelectItemModelProperties.ID_MAPPER.get(Identifier.parse(model.get("property").getAsString()));
        if (propertyType == null) throw new IllegalStateException("Unknown select property " + model.get("property"));
        // Always selects as for the GUI context; the game passes the context the item is drawn in.
        Object value = propertyType.codec().decode(model).get(stack, level, holder, seed, ItemDisplayContext.GUI);
        for (JsonElement entry : model.getAsJsonArray("cases")) {
            JsonObject selectCase = entry.getAsJsonObject();
            JsonElement when = selectCase.get("when");
            for (JsonElement option : when.isJsonArray() ? when.getAsJsonArray() : java.util.List.of(when)) {
                if (propertyType.valueCodec().decode(option).equals(value)) return select(selectCase.getAsJsonObject("model"), stack, level, holder, seed);
            }
        }
        if (!model.has("fallback")) throw new IllegalStateException("No case for " + value);
        return select(model.getAsJsonObject("fallback"), stack, level, holder, seed);
    }
}
