package build.aar;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.zip.*;
import javax.inject.*;
import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.RepositoryUtils;
import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.*;
import org.eclipse.aether.artifact.*;
import org.eclipse.aether.collection.*;
import org.eclipse.aether.graph.*;
import org.eclipse.aether.repository.*;
import org.eclipse.aether.resolution.*;
import org.eclipse.aether.util.graph.transformer.*;

/**
 * Makes Android AARs usable from Maven (core extension, .mvn/extensions.xml):
 * 1. every dependency of type aar becomes type jar, so "aar" and "jar" edges to the same module
 *    (Google's POMs mix them) are one node for conflict resolution;
 * 2. conflicts pick the highest version (as Gradle does) and ignore Gradle's strict [x] ranges;
 * 3. a jar request for a module whose POM says packaging aar is answered with the AAR's
 *    classes.jar, unpacked next to the .aar in the local repository (dir X.aar.d with res/ etc.);
 *    A module whose POM says packaging pom (Gradle-metadata-only, e.g. kotlin-stdlib-common 2.x) gets its jar
 *    if one is served, else an empty jar.
 * Not done: Gradle constraints (published as the POMs' dependencyManagement) are ignored, as Maven does: pin
 * misaligned androidx modules in the project's dependencyManagement.
 */
@Named("aar")
@Singleton
public class AarParticipant extends AbstractMavenLifecycleParticipant {
  @Inject RepositorySystem system;

  @Override
  public void afterSessionStart(MavenSession session) {
    DefaultRepositorySystemSession rs = (DefaultRepositorySystemSession) session.getRepositorySession();
    List<RemoteRepository> repos = RepositoryUtils.toRepos(session.getRequest().getRemoteRepositories());  // has central
    List<RemoteRepository> resolutionRepos = system.newResolutionRepositories(rs, repos);
    rs.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(
        AarParticipant::aarToJar,
        new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(),
            new SimpleOptionalitySelector(), new JavaScopeDeriver()),
        new JavaDependencyContextRefiner()));
    DefaultRepositorySystemSession plain = new DefaultRepositorySystemSession(rs);
    plain.setWorkspaceReader(rs.getWorkspaceReader());
    rs.setWorkspaceReader(new Reader(system, plain, resolutionRepos));
  }

  static DependencyNode aarToJar(DependencyNode root, DependencyGraphTransformationContext ctx) {
    walk(root, Collections.newSetFromMap(new IdentityHashMap<>()));
    return root;
  }

  private static void walk(DependencyNode n, Set<DependencyNode> seen) {
    if (!seen.add(n)) return;
    Artifact a = n.getArtifact();
    if (a != null && n.getDependency() != null && "aar".equals(a.getExtension())) {
      Map<String, String> p = new HashMap<>(a.getProperties());
      p.put(ArtifactProperties.TYPE, "jar");
      p.put(ArtifactProperties.LANGUAGE, "java");
      p.put(ArtifactProperties.CONSTITUTES_BUILD_PATH, "true");
      n.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), a.getClassifier(), "jar", a.getVersion(), p, a.getFile()));
    }
    for (DependencyNode c : n.getChildren()) walk(c, seen);
  }

  static class HighestVersionSelector extends ConflictResolver.VersionSelector {
    @Override
    public void selectVersion(ConflictResolver.ConflictContext ctx) {
      ConflictResolver.ConflictItem win = null;
      for (ConflictResolver.ConflictItem it : ctx.getItems()) {
        if (win == null) { win = it; continue; }
        int c = it.getNode().getVersion().compareTo(win.getNode().getVersion());
        if (c > 0 || (c == 0 && it.getDepth() < win.getDepth())) win = it;
      }
      ctx.setWinner(win);
    }
  }

  static class Reader implements WorkspaceReader {
    final RepositorySystem system; final RepositorySystemSession session; final List<RemoteRepository> repos;
    final WorkspaceReader next; final WorkspaceRepository repo = new WorkspaceRepository("aar");
    Reader(RepositorySystem system, RepositorySystemSession session, List<RemoteRepository> repos) {
      this.system = system; this.session = session; this.repos = repos; this.next = session.getWorkspaceReader();
    }
    public WorkspaceRepository getRepository() { return repo; }
    public List<String> findVersions(Artifact a) { return next != null ? next.findVersions(a) : Collections.emptyList(); }

    public synchronized File findArtifact(Artifact a) {
      File f = next != null ? next.findArtifact(a) : null;
      if (f != null || !"jar".equals(a.getExtension()) || !a.getClassifier().isEmpty()) return f;
      LocalRepositoryManager lrm = session.getLocalRepositoryManager();
      File pom = new File(lrm.getRepository().getBasedir(),
          lrm.getPathForLocalArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "pom", a.getVersion())));
      try {
        if (!pom.isFile()) return null;
        String text = new String(Files.readAllBytes(pom.toPath()), "UTF-8");
        if (text.contains("<packaging>pom</packaging>")) {   // e.g. kotlin-stdlib-common 2.x: Gradle metadata only
          try {
            return system.resolveArtifact(session, new ArtifactRequest(a, repos, null)).getArtifact().getFile();
          } catch (ArtifactResolutionException e) {
            return emptyJar(pom.getParentFile());
          }
        }
        if (!text.contains("<packaging>aar</packaging>")) return null;
        File aar;
        try {
          aar = system.resolveArtifact(session, new ArtifactRequest(
              new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "aar", a.getVersion()), repos, null)).getArtifact().getFile();
        } catch (ArtifactResolutionException e) {
          return emptyJar(pom.getParentFile());   // e.g. a Kotlin multiplatform root module: its POM only points at -android
        }
        File dir = new File(aar.getPath() + ".d"), classes = new File(dir, "classes.jar");
        if (!dir.isDirectory()) unzip(aar, dir);
        if (!classes.isFile()) return emptyJar(dir);
        return classes;
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }

    static File emptyJar(File dir) throws IOException {
      File f = new File(dir, "empty.jar");
      if (!f.isFile()) { dir.mkdirs(); Manifest m = new Manifest(); m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        new JarOutputStream(new FileOutputStream(f), m).close(); }
      return f;
    }

    static void unzip(File zip, File dir) throws IOException {
      Path tmp = Files.createTempDirectory(dir.getParentFile().toPath(), "aar");
      try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
          Path p = tmp.resolve(e.getName()).normalize();
          if (!p.startsWith(tmp)) continue;
          if (e.isDirectory()) { Files.createDirectories(p); continue; }
          Files.createDirectories(p.getParent());
          Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
        }
      }
      try { Files.move(tmp, dir.toPath(), StandardCopyOption.ATOMIC_MOVE); }
      catch (IOException e) { if (!dir.isDirectory()) throw e; }
    }
  }
}
