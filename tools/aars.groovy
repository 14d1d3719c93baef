// Maven puts no AAR on a class path. This unpacks each resolved AAR under target/aars/ and points
// the artifact at its classes.jar (plus any libs/*.jar), so that kotlinc, javac and surefire see
// the classes. tools/res.py reads the unpacked res/, R.txt and manifests.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = new File(project.build.directory, 'aars')
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def all = new LinkedHashSet(project.artifacts)
def list = new StringBuilder()
project.artifacts.each { a ->
    if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) return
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
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        // An AAR with resources only still needs a jar to stand on the class path.
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = handler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def extra = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + jar.name - '.jar', a.version,
                a.scope, 'jar', null, handler)
        extra.file = jar
        all << extra
    }
    list << dir.absolutePath << "\t" << a.scope << "\n"
}
project.artifacts = all
base.mkdirs()
new File(base, 'list.txt').text = list.toString()
// The compile class path, for tools that run javac or kotlinc outside Maven.
new File(project.build.directory, 'classpath.txt').text =
        all.findAll { it.scope in ['compile', 'provided', 'runtime', 'system'] && it.file }*.file*.absolutePath.join(':')
