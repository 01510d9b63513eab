/*
 * Holds one selectable frame entry: a numeric id, three string image sources that the adapter and
 * click handler load or turn into file paths, a category name and a pro flag. Equality, hashing
 * and the text form all cover these six final fields, with value semantics.
 */
package app.border;

import kotlin.jvm.internal.Intrinsics;

public final class Item {

    public final int itemId;

    public final String preview;

    public final String background;

    public final String bottom;

    public final String catName;

    public final boolean isPro;

    public Item(int itemId, String preview, String background, String bottom, String catName, boolean isPro) {
        // All four string arguments are checked before any field is set, so a null one throws
        // before construction completes; the labels passed are only the names reported in that
        // exception.
        Intrinsics.checkNotNullParameter(preview, "Preview");
        Intrinsics.checkNotNullParameter(background, "BG");
        Intrinsics.checkNotNullParameter(bottom, "Bottom");
        Intrinsics.checkNotNullParameter(catName, "cat_name");
        this.itemId = itemId;
        this.preview = preview;
        this.background = background;
        this.bottom = bottom;
        this.catName = catName;
        this.isPro = isPro;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Item)) {
            return false;
        }
        Item item = (Item) other;
        if (this.itemId != item.itemId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.preview, item.preview)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.background, item.background)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bottom, item.bottom)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.catName, item.catName)) {
            return false;
        }
        if (this.isPro != item.isPro) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as h*31 + next, with isPro counting as 1 or 0; for example, id
        // 1, all string hashes 0 and isPro true give 31^5 + 1 = 28629152.
        return ((((this.itemId * 31 + this.preview.hashCode()) * 31 + this.background.hashCode()) * 31 + this.bottom.hashCode()) * 31 + this.catName.hashCode()) * 31 + (this.isPro ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Item(itemId=");
        stringBuilder.append(this.itemId);
        // The labels in the text form (Preview, BG, Bottom, cat_name, IsPro) differ from the field
        // names and match the names used in the constructor's null checks.
        stringBuilder.append(", Preview=");
        stringBuilder.append(this.preview);
        stringBuilder.append(", BG=");
        stringBuilder.append(this.background);
        stringBuilder.append(", Bottom=");
        stringBuilder.append(this.bottom);
        stringBuilder.append(", cat_name=");
        stringBuilder.append(this.catName);
        stringBuilder.append(", IsPro=");
        stringBuilder.append(this.isPro);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
