// Maven puts no AAR on a class path. This unpacks each resolved AAR under target/aars/ and points
// the artifact at its classes.jar (plus any libs/*.jar), so that kotlinc, javac and surefire see
// the classes. tools/res.py reads the unpacked res/, R.txt and manifests.
// A library built on the old support library gets its classes.jar remapped to androidx names
// (tools/jetify.groovy) into target/jetified/, and the artifact points there instead.
// An apklib (sources + res) is unpacked the same way; its sources, remapped likewise, go to the
// generated source root target/generated-sources/apklib, and its res/ to tools/res.py.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = new File(project.build.directory, 'aars')
def jetifyScript = new File(project.basedir, 'tools/jetify.groovy')
def jetify = evaluate(jetifyScript)
def sources = new File(project.build.directory, 'generated-sources/apklib')
def written = new HashSet()
// apklib sources were written against the SDK's android.jar, which hides members that android-all
// has: a private method named like a hidden protected one no longer compiles, so it is renamed.
def sourceFixes = ['com/viewpagerindicator/IcsLinearLayout.java':
        [(/\bhasDividerBeforeChildAt\b/): 'icsHasDividerBeforeChildAt']]
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def all = new LinkedHashSet(project.artifacts)
def list = new StringBuilder()
project.artifacts.each { a ->
    if (!(a.type in ['aar', 'apklib']) || a.file == null || !a.file.name.endsWith('.' + a.type)) return
    def dir = new File(base, "${a.groupId}/${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.stamp')
    def mark = "${a.file.length()}:${a.file.lastModified()}"
    if (!stamp.exists() || stamp.text != mark) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                def out = new File(dir, e.name)
                if (e.isDirectory()) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zip.getInputStream(e) }
            }
        }
        stamp.text = mark
    }
    list << dir.absolutePath << "\t" << a.scope << "\n"
    if (a.type == 'apklib') {
        def src = new File(dir, 'src')
        src.eachFileRecurse { f ->
            if (!f.name.endsWith('.java')) return
            def path = src.toPath().relativize(f.toPath()).toString()
            def out = new File(sources, path)
            def text = jetify.source(f.getText('UTF-8'), f.path)
            sourceFixes[path]?.each { from, to -> text = text.replaceAll(from, to) }
            if (!out.exists() || out.getText('UTF-8') != text) {
                out.parentFile.mkdirs()
                out.setText(text, 'UTF-8')
            }
            written << out
        }
        return
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        // An AAR with resources only still needs a jar to stand on the class path.
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    if (!a.groupId.startsWith('androidx.') && a.groupId != 'com.google.android.material') {
        def jetified = new File(project.build.directory, "jetified/${a.groupId}/${a.artifactId}-${a.version}.jar")
        def jetStamp = new File(jetified.path + '.stamp')
        def jetMark = "${classes.length()}:${classes.lastModified()}:${jetifyScript.length()}:${jetifyScript.lastModified()}"
        if (!jetStamp.exists() || jetStamp.text != jetMark) {
            if (!jetify.jar(classes, jetified)) jetified.delete()
            jetStamp.text = jetMark
        }
        if (jetified.exists()) a.file = jetified
    }
    a.artifactHandler = handler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def extra = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + jar.name - '.jar', a.version,
                a.scope, 'jar', null, handler)
        extra.file = jar
        all << extra
    }
}
if (sources.exists()) {
    sources.eachFileRecurse { f -> if (f.isFile() && !(f in written)) f.delete() }
}
project.artifacts = all
base.mkdirs()
new File(base, 'list.txt').text = list.toString()
// The compile class path, for tools that run javac or kotlinc outside Maven.
new File(project.build.directory, 'classpath.txt').text =
        all.findAll { it.scope in ['compile', 'provided', 'runtime', 'system'] && it.file && it.artifactHandler.addedToClasspath }*.file*.absolutePath.join(':')
