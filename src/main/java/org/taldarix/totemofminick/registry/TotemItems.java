/*
 * Registers four items in the "totemofminick" namespace through one deferred register. Each entry
 * passes a supplier, so the item and its properties are built only when Forge fires the item
 * registry event. The ITEMS register has to be hooked to the mod event bus before any
 * RegistryObject here resolves. TotemTabs reads these RegistryObjects through get().
 */
package org.taldarix.totemofminick.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.taldarix.totemofminick.item.ImperfectTotemItem;
import org.taldarix.totemofminick.item.ResurrectionTotemItem;
import org.taldarix.totemofminick.item.SoulCompassItem;

/**
 * Holds only static final fields, so every RegistryObject is created once, when the class first
 * loads.
 */
public class TotemItems {

    // Create one DeferredRegister for all Items in our mod
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "totemofminick");
    
    // Register the resurrection totem (limit to 1, rare rarity)
    public static final RegistryObject<Item> RESURRECTION_TOTEM = ITEMS.register("resurrection_totem",
            () -> new ResurrectionTotemItem(
                    new Item.Properties()
                            .m_41487_(1)
                            .m_41497_(Rarity.RARE)
            ));

    // Register the resurrection core (epic rarity, fire resistant)
    public static final RegistryObject<Item> RESURRECTION_CORE = ITEMS.register("resurrection_core",
            () -> new Item(
                    new Item.Properties()
                            .m_41497_(Rarity.EPIC)
                            .m_41486_()  // Makes the item fire resistant
            ));
    
    // Register the soul compass
    public static final RegistryObject<Item> SOUL_COMPASS = ITEMS.register("soul_compass",
            () -> new SoulCompassItem(
                    new Item.Properties()
                            .m_41487_(1)
            ));

    /**
     * Builds properties the same way as the resurrection totem but with UNCOMMON rarity. The name
     * joins the namespace to form the id "totemofminick:imperfect_totem".
     */
    public static final RegistryObject<Item> IMPERFECT_TOTEM = ITEMS.register("imperfect_totem",
            () -> new ImperfectTotemItem(
                    new Item.Properties()
                            .m_41487_(1)
                            .m_41497_(Rarity.UNCOMMON)
            ));
}
