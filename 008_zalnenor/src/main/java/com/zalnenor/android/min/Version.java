/*
 * Parses dotted version strings into int arrays and compares them part by part. Missing trailing
 * parts count as zero, so equals and hashCode both treat "1.2" and "1.2.0" as the same version.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class Version implements Comparable<Version> {
    @NonNull
    public final int[] numbers;

    public static int[] parse(@NonNull String input) {
        String str = input.trim();
        // An empty or blank string gives an empty array, which compares equal to any all-zero
        // version.
        if (str.length() == 0) return new int[0];

        String inputs[] = str.split("\\.");
        int out[] = new int[inputs.length];

        int i = 0;
        for (int j = 0; j < inputs.length; j++) {
            try {
                // Non-numeric parts are skipped while the array keeps its full length, so "1.x.3"
                // yields [1, 3, 0].
                int v = Integer.parseInt(inputs[j]);
                out[i++] = v;
            } catch (NumberFormatException e) {
            }
        }

        return out;
    }

    public Version(@NonNull int... numbers) {
        // Copies the arguments, so later changes to the caller's array do not affect this version.
        this.numbers = Arrays.copyOf(numbers, numbers.length);
    }

    @Override
    public int compareTo(Version o) {
        int[] a = numbers;
        int[] b = o.numbers;

        // match our input sizes.
        if (a.length != b.length) {
            if (a.length > b.length) {
                b = Arrays.copyOf(b, a.length);
            } else {
                a = Arrays.copyOf(a, b.length);
            }
        }

        for (int i = 0; i < a.length; i++) {
            int c = a[i] - b[i];
            if (c != 0) return c;
        }

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            return 0 == compareTo((Version) o);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Drops trailing zeros before hashing so that versions equal under compareTo, such as
        // [1,2] and [1,2,0], hash the same.
        int len = this.numbers.length;
        while (len > 0 && this.numbers[len - 1] == 0) len--;
        return Arrays.hashCode(Arrays.copyOf(this.numbers, len));
    }

    @Override
    @NonNull
    public String toString() {
        return "Version{version=" + Arrays.toString(numbers) + '}';
    }
}
