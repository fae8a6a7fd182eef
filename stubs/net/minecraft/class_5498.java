// Stand-in (stubs/) for Minecraft 1.21.1's Perspective: FIRST_PERSON and THIRD_PERSON_BACK.
package net.minecraft;

public enum class_5498 {
    field_26664,
    field_26665
}
