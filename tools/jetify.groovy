// What Jetifier does for a Gradle build: some served libraries were built against the old support
// library (android.support.*), while the build links androidx only. tools/aars.groovy evaluates this
// script and uses what it returns: `jar` rewrites a classes.jar with ASM so that its references
// (types, descriptors, signatures, class-name strings) name the androidx / material classes, and
// `source` does the same to the text of a library's .java sources. A support name missing from the
// table fails the build with the list of such names.
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipFile

// support package, androidx package, classes (* = every class of the package). Nested classes go
// with their outer class. Only the classes the remapped libraries use are listed.
def TABLE = '''
android/support/annotation              androidx/annotation                  *
android/support/design/widget           androidx/coordinatorlayout/widget    CoordinatorLayout
android/support/design/widget           com/google/android/material/appbar   AppBarLayout
android/support/v4/app                  androidx/core/app                    ActivityCompat ActivityOptionsCompat
android/support/v4/app                  androidx/fragment/app                DialogFragment Fragment FragmentActivity FragmentManager FragmentStatePagerAdapter
android/support/v4/content              androidx/core/content                ContextCompat
android/support/v4/content/res          androidx/core/content/res            ResourcesCompat
android/support/v4/graphics/drawable    androidx/core/graphics/drawable      DrawableCompat
android/support/v4/os                   androidx/core/os                     ParcelableCompat ParcelableCompatCreatorCallbacks
android/support/v4/util                 androidx/collection                  SimpleArrayMap
android/support/v4/view                 androidx/core/view                   AccessibilityDelegateCompat KeyEventCompat MotionEventCompat NestedScrollingChild NestedScrollingChildHelper NestedScrollingParent NestedScrollingParentHelper ScrollingView VelocityTrackerCompat ViewCompat ViewConfigurationCompat
android/support/v4/view                 androidx/viewpager/widget            PagerAdapter ViewPager
android/support/v4/view/accessibility   androidx/core/view/accessibility     AccessibilityNodeInfoCompat AccessibilityRecordCompat
android/support/v4/widget               androidx/core/widget                 EdgeEffectCompat NestedScrollView
android/support/v7/text                 androidx/appcompat/text              AllCapsTransformationMethod
android/support/v7/widget               androidx/appcompat/widget            AppCompatEditText
android/support/v7/widget               androidx/recyclerview/widget         LinearLayoutManager RecyclerView
'''

def classes = [:]
def packages = [:]
TABLE.trim().eachLine { line ->
    def (from, to, names) = line.trim().split(/\s+/, 3)
    names.split(' ').each { name ->
        if (name == '*') packages[from] = to
        else classes[from + '/' + name] = to + '/' + name
    }
}

// Internal name (a/b/C$D) → its androidx name, or null when the table has none.
def lookup = { String name ->
    int nested = name.indexOf('$')
    def outer = nested < 0 ? name : name.substring(0, nested)
    def to = classes[outer]
    int slash = outer.lastIndexOf('/')
    if (to == null && slash > 0 && packages[outer.substring(0, slash)] != null) {
        to = packages[outer.substring(0, slash)] + outer.substring(slash)
    }
    to == null ? null : to + (nested < 0 ? '' : name.substring(nested))
}
def isSupport = { String name -> name.startsWith('android/support/') || name.startsWith('android/arch/') }

// Rewrites the classes of one jar into output; answers whether any reference changed.
def remapJar = { File input, File output ->
    def unmapped = new TreeSet()
    def changed = [false]
    def remapper = new Remapper() {
        @Override
        String map(String name) {
            if (!isSupport(name)) return name
            def to = lookup(name)
            if (to == null) { unmapped << name; return name }
            changed[0] = true
            return to
        }

        @Override
        Object mapValue(Object value) {
            // Class names held in strings, for reflection (Class.forName("android.support...")).
            if (value instanceof String) {
                def slashed = value.replace('.', '/')
                if (isSupport(slashed) && !value.contains(' ')) {
                    def to = lookup(slashed)
                    if (to != null) {
                        changed[0] = true
                        return value.contains('/') ? to : to.replace('/', '.')
                    }
                }
            }
            return super.mapValue(value)
        }
    }
    output.parentFile.mkdirs()
    new ZipFile(input).withCloseable { zip ->
        new JarOutputStream(new FileOutputStream(output)).withCloseable { out ->
            zip.entries().each { e ->
                out.putNextEntry(new JarEntry(e.name))
                if (!e.isDirectory()) {
                    byte[] bytes = zip.getInputStream(e).bytes
                    if (e.name.endsWith('.class')) {
                        def writer = new ClassWriter(0)
                        new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0)
                        bytes = writer.toByteArray()
                    }
                    out.write(bytes)
                }
                out.closeEntry()
            }
        }
    }
    if (unmapped) throw new IllegalStateException("jetify: no androidx name for ${unmapped.join(', ')} in $input")
    changed[0]
}

// Rewrites the support names in Java source text (imports and qualified names).
def remapSource = { String text, String where ->
    def unmapped = new TreeSet()
    def out = text.replaceAll(/\bandroid\.(?:support|arch)\.[\w.]*\w/) { String match ->
        def parts = match.split('\\.')
        for (int i = parts.length; i > 2; i--) {
            def to = lookup(parts[0..<i].join('/'))
            if (to != null) return ([to.replace('/', '.')] + (parts as List).subList(i, parts.length)).join('.')
        }
        unmapped << match
        match
    }
    if (unmapped) throw new IllegalStateException("jetify: no androidx name for ${unmapped.join(', ')} in $where")
    out
}

[jar: remapJar, source: remapSource]
