/*
 * Supplies Mod Menu with a factory that opens the settings screen, passing Mod Menu's current
 * screen as the parent to return to.
 */
package com.galrafen.client.integration;

import com.galrafen.client.screen.GalraFenSettingsScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return GalraFenSettingsScreen::new;
    }
}
