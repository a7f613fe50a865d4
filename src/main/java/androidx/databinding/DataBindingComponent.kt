package androidx.databinding

/**
 * Written by hand: the data binding compiler, which runs only inside the Android Gradle plugin,
 * would generate it. No layout uses binding adapters, so it declares none.
 */
interface DataBindingComponent
