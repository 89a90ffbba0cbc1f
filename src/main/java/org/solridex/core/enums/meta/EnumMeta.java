/*
 * Describes one enum class found on the class path: its class, whether its constants carry int or
 * String codes, and a copy of each constant's code and name. EnumResourceLoader creates it and
 * fills the code lists through the package-private add methods. Equality and hash use only the
 * source class, while ordering uses the simple name.
 */
package org.solridex.core.enums.meta;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.solridex.core.annotation.Description;
import org.solridex.core.enums.ICode;
import org.solridex.core.enums.IStringCode;

public class EnumMeta implements Comparable<EnumMeta> {


    /**
     * 枚举类名
     */
    private final Class<? extends Enum<?>> sourceClass;

    private final EnumType enumType;

    /**
     * 枚举类值
     */
    private final List<ICode> intCodes = new ArrayList<>();
    private final List<IStringCode> stringCodes = new ArrayList<>();

    void addIntCode(ICode code) {
        // Copies code and name into an IntCode when added, so the list holds values rather than
        // the enum constants themselves.
        intCodes.add(new IntCode(code.getCode(), code.getName()));
    }

    void addStringCode(IStringCode stringCode) {
        stringCodes.add(new StringCode(stringCode.getCode(), stringCode.getName()));
    }


    public String getClassName() {
        return this.sourceClass.getName();
    }

    public String getSimpleName() {
        return this.sourceClass.getSimpleName();
    }

    public String getDescription() {
        boolean hasDescription = this.getSourceClass().isAnnotationPresent(Description.class);
        // Falls back to the simple class name when no Description annotation is present.
        return hasDescription ? this.getSourceClass().getAnnotation(Description.class).value() : this.getSimpleName();
    }

    public List<ICode> getIntCodes() {
        // Returns the live list, so changes made by a caller are seen by every holder of this
        // meta.
        return intCodes;
    }

    public List<IStringCode> getStringCodes() {
        return stringCodes;
    }


    @Override
    public int compareTo(@Nonnull EnumMeta o) {
        // Two enums with the same simple name in different packages compare as 0 although equals
        // tells them apart.
        return this.getSimpleName().compareTo(o.getSimpleName());
    }

    public Class<? extends Enum<?>> getSourceClass() {
        return sourceClass;
    }

    public EnumType getEnumType() {
        return enumType;
    }


    public EnumMeta(Class<? extends Enum<?>> sourceClass, EnumType enumType) {
        this.sourceClass = sourceClass;
        this.enumType = enumType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EnumMeta)) return false;
        EnumMeta other = (EnumMeta) o;
        if (!other.canEqual(this)) return false;
        Object thisSourceClass = this.getSourceClass();
        Object otherSourceClass = other.getSourceClass();
        if (thisSourceClass == null ? otherSourceClass != null : !thisSourceClass.equals(otherSourceClass))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof EnumMeta;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object sourceClass = this.getSourceClass();
        // With PRIME 59 the result is 59 plus the class hash, or 59 + 43 = 102 when sourceClass is
        // null.
        result = result * PRIME + (sourceClass == null ? 43 : sourceClass.hashCode());
        return result;
    }
}
