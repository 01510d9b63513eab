/*
 * Groups a list of Item under a numeric id and a name, as a value type whose equality, hash and
 * text form cover all three final fields.
 */
package app.border;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Category {
    public final int categoryId;

    public final String categoryName;

    /**
     * The list reference is stored as passed, so later changes made through the caller's reference
     * show up in equals, hashCode and toString.
     */
    public final List<Item> itemList;

    public Category(int categoryId, String categoryName, List<Item> itemList) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.itemList = itemList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Category)) {
            return false;
        }
        Category category = (Category) other;
        if (this.categoryId != category.categoryId) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so a null name matches only another null
        // name.
        if (!Intrinsics.areEqual(this.categoryName, category.categoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemList, category.itemList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equivalent to (categoryId*31 + nameHash)*31 + listHash; for example, id 2, name hash 5
        // and list hash 1 give (62+5)*31+1 = 2078.
        return this.itemList.hashCode() + (this.categoryName.hashCode() + this.categoryId * 31) * 31;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Category(categoryId=");
        stringBuilder.append(this.categoryId);
        stringBuilder.append(", categoryName=");
        stringBuilder.append(this.categoryName);
        stringBuilder.append(", itemList=");
        stringBuilder.append(this.itemList);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
