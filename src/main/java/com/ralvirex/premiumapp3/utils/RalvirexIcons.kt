package com.ralvirex.premiumapp3.utils

import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

/**
 * The app's icon font for Iconics (prefix "aci"). Its glyphs are drawn from the FontAwesome font file.
 */
object RalvirexIcons : ITypeface {

    override val fontRes: Int
        get() = FontAwesome.fontRes

    override val characters: Map<String, Char> by lazy {
        Icon.values().associate { it.name to it.character }
    }

    override val mappingPrefix: String
        get() = "aci"

    override val fontName: String
        get() = "RalvirexIcons"

    override val version: String
        get() = "1.0"

    override val iconCount: Int
        get() = characters.size

    override val icons: List<String>
        get() = characters.keys.toList()

    override val author: String
        get() = "Ralvirex"

    override val url: String
        get() = ""

    override val description: String
        get() = "Ralvirex app icons"

    override val license: String
        get() = ""

    override val licenseUrl: String
        get() = ""

    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(private val glyph: FontAwesome.Icon) : IIcon {
        aci_afternoon(FontAwesome.Icon.faw_sun),
        aci_airport(FontAwesome.Icon.faw_plane_departure),
        aci_calendar(FontAwesome.Icon.faw_calendar_alt),
        aci_calendar_tick(FontAwesome.Icon.faw_calendar_check),
        aci_close(FontAwesome.Icon.faw_times),
        aci_evening(FontAwesome.Icon.faw_moon),
        aci_favourite(FontAwesome.Icon.faw_heart1),
        aci_favourite_outline(FontAwesome.Icon.faw_heart),
        aci_gift(FontAwesome.Icon.faw_gift),
        aci_home(FontAwesome.Icon.faw_home),
        aci_morning(FontAwesome.Icon.faw_cloud_sun),
        aci_pencil(FontAwesome.Icon.faw_pencil_alt),
        aci_plane(FontAwesome.Icon.faw_plane),
        aci_plus(FontAwesome.Icon.faw_plus),
        aci_poi(FontAwesome.Icon.faw_map_marker_alt),
        aci_promo(FontAwesome.Icon.faw_tag),
        aci_recents(FontAwesome.Icon.faw_history),
        aci_right_arrow(FontAwesome.Icon.faw_chevron_right),
        aci_work(FontAwesome.Icon.faw_briefcase);

        override val character: Char
            get() = glyph.character

        override val typeface: ITypeface
            get() = RalvirexIcons
    }
}
