/*
 * Registers one creative-mode tab in the "totemofminick" namespace. Both its icon and its contents
 * come from the RegistryObjects in TotemItems. The icon and the display lambda are suppliers, so
 * their get() calls run only when the tab is built or shown, after item registration has
 * completed.
 */
package org.taldarix.totemofminick.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class TotemTabs {
    
    /**
     * Uses the same namespace string as TotemItems.ITEMS, so the tab and the items share one mod
     * id.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = 
            DeferredRegister.create(Registries.f_279569_, "totemofminick");
    
    /**
     * The tab's entries appear in the order the lambda adds them: imperfect totem, core,
     * resurrection totem, compass. The icon is a single-item stack of the resurrection totem. The
     * translation key needs a matching language entry.
     */
    public static final RegistryObject<CreativeModeTab> TOTEM_GROUP = TABS.register("totem_group",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.totemofminick.totem_group"))
                    .m_257737_(() -> new ItemStack((ItemLike) TotemItems.RESURRECTION_TOTEM.get()))
                    .m_257501_((params, output) -> {
                        // Imperfect Totem
                        output.m_246326_((ItemLike) TotemItems.IMPERFECT_TOTEM.get());
                        
                        // Resurrection core
                        output.m_246326_((ItemLike) TotemItems.RESURRECTION_CORE.get());
                        
                        // Resurrection Totem
                        output.m_246326_((ItemLike) TotemItems.RESURRECTION_TOTEM.get());
                        
                        // Soul compass
                        output.m_246326_((ItemLike) TotemItems.SOUL_COMPASS.get());
                    })
                    .m_257652_());
}
