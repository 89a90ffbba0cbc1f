/*
 * Scans packages for enum classes and turns those whose constants carry int or String codes into
 * EnumMeta objects. Each overload resolves its package names to classes through
 * Resources.findEnumClasses, optionally with a given ClassLoader, passes them to _findEnumMetas
 * and concatenates the results in package order. Only the String array and varargs forms first run
 * _mergePackageName, which drops duplicates and packages already covered by a parent; the List
 * forms search every name exactly as given.
 */
package org.solridex.core.enums.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import jodd.util.ArraysUtil;
import jodd.util.StringUtil;

import org.solridex.core.enums.ICode;
import org.solridex.core.enums.IStringCode;
import org.solridex.core.io.Resources;

public class EnumResourceLoader {

    /**
     * Sorts by dot count, so broader packages come first: "org." (1 dot) sorts before
     * "org.solridex." (2 dots).
     */
    private static final Comparator<String> PACKAGE_COMPARATOR =
        Comparator.comparing(packageName -> StringUtil.count(packageName, '.'));


    public static List<EnumMeta> findClassPathEnums(List<String> packageNames) {
        return packageNames.stream().map(EnumResourceLoader::findClassPathEnums).flatMap(Collection::stream).collect(Collectors.toList());
    }

    public static List<EnumMeta> findClassPathEnums(List<String> packageNames, ClassLoader classLoader) {
        return packageNames.stream().map(packageName -> findClassPathEnums(packageName, classLoader)).flatMap(Collection::stream).collect(Collectors.toList());
    }

    public static List<EnumMeta> findClassPathEnums(String... packageNames) {
        // Names reaching findClassPathEnums(String) from here end with the single trailing dot
        // added by the merge step.
        return Arrays.stream(_mergePackageName(packageNames)).map(EnumResourceLoader::findClassPathEnums).flatMap(Collection::stream).collect(Collectors.toList());
    }

    public static List<EnumMeta> findClassPathEnums(String[] packageNames, ClassLoader classLoader) {
        return Arrays.stream(_mergePackageName(packageNames))
            .map(packageName -> findClassPathEnums(packageName, classLoader))
            .flatMap(Collection::stream)
            .collect(Collectors.toList());
    }

    public static List<EnumMeta> findClassPathEnums(String packageName) {
        return _findEnumMetas(Resources.findEnumClasses(packageName));

    }

    public static List<EnumMeta> findClassPathEnums(String packageName, ClassLoader classLoader) {
        return _findEnumMetas(Resources.findEnumClasses(packageName, classLoader));
    }

    private static List<EnumMeta> _findEnumMetas(Class<? extends Enum<?>>[] classes) {
        List<EnumMeta> enumMetas = new ArrayList<>();

        Arrays.stream(classes).forEach(clazz -> {
            // ICode is tested first, so an enum implementing both interfaces is recorded as
            // INT_ENUM only; enums implementing neither are skipped.
            if (ICode.class.isAssignableFrom(clazz)) {
                EnumMeta enumMeta = new EnumMeta(clazz, EnumType.INT_ENUM);
                // Every constant is copied into the meta in declaration order.
                Arrays.stream(clazz.getEnumConstants()).forEach(aEnum -> enumMeta.addIntCode((ICode) aEnum));
                enumMetas.add(enumMeta);
            } else if (IStringCode.class.isAssignableFrom(clazz)) {
                EnumMeta enumMeta = new EnumMeta(clazz, EnumType.STRING_ENUM);
                Arrays.stream(clazz.getEnumConstants()).forEach(aEnum -> enumMeta.addStringCode((IStringCode) aEnum));
                enumMetas.add(enumMeta);
            }
        });

        return enumMetas;
    }


    /**
     * 防止用户输入重复的package, 并且上级包已经能搜索枚举的情况
     * <p>
     * 如分别指定org. 与 org.solridex. 这时候需要合并成 org.
     */
    private static String[] _mergePackageName(String... packageNames) {
        // Sorting first makes sure a parent prefix is already kept before its children are tested.
        // For example, "org." and "org.solridex." merge to "org.", and a repeated name is dropped.
        // Each name is given one trailing dot first, so "org.solr." does not cover "org.solridex.".
        String[] sortedPackageNames = Arrays.stream(packageNames).map(packageName -> StringUtil.cutSuffix(packageName, ".") + ".")
            .sorted(PACKAGE_COMPARATOR).toArray(String[]::new);
        // Starts empty; ArraysUtil.append returns a new array with the name added, so the result
        // is reassigned on each keep.
        String[] mergedPackageNames = new String[0];
        for (String sortedPackageName : sortedPackageNames) {
            // A name is kept only if no kept name is its prefix. Example: "a.b", "a.c", "a.b.x"
            // become "a.b.", "a.c.", "a.b.x."; after sorting, "a.b." and "a.c." are kept and
            // "a.b.x." is dropped because it starts with "a.b.".
            if (Arrays.stream(mergedPackageNames).noneMatch(sortedPackageName::startsWith)) {
                mergedPackageNames = ArraysUtil.append(mergedPackageNames, sortedPackageName);
            }
        }

        return mergedPackageNames;
    }


}
