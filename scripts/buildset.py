#!/usr/bin/env python3
"""Finds which files of src/main/java compile now and rewrites pom.xml's one excludes list to leave out the rest.

Run from the project root after `mvn -B -q generate-sources` (R, AARs). It compiles with javac and the Kotlin
compiler directly (same class path as Maven: the compile and provided jars, the AARs' classes, stubs/java and the
generated R), drops every file that has an error, and repeats until the rest compiles. Check with `mvn -B test`.
With --readd it also puts back files that compile once the set is built (one javac per left-out file, in scripts/ReAdd.java).
Usage: scripts/buildset.py [--dry-run] [--readd]
"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = os.path.join(ROOT, 'src/main/java')
WORK = os.path.join(ROOT, 'target/buildset')


def mvn_classpath(pom_dir, out, scope='compile'):
    subprocess.run(['mvn', '-B', '-q', '-f', pom_dir, 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                    '-DincludeScope=' + scope], check=True, stdout=subprocess.DEVNULL)
    return open(out).read().strip()


def tool_classpath(name, deps):
    """Class path of the given (groupId, artifactId, version) jars and what they need, through a throwaway pom."""
    d = os.path.join(WORK, name)
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
        '<artifactId>%s</artifactId><version>1</version><dependencies>%s</dependencies></project>' % (name, ''.join(
            '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version></dependency>' % g
            for g in deps)))
    return mvn_classpath(d, os.path.join(d, 'cp.txt'), 'runtime')


def errors(stderr, pattern):
    bad = set()
    for m in re.finditer(pattern, stderr, re.M):
        path = os.path.join(ROOT, m.group(1))
        if path.startswith(SRC + '/'):
            bad.add(os.path.relpath(path, SRC))
        elif not path.startswith(WORK):
            sys.exit('error outside src/main/java (fix it first):\n' + stderr[-4000:])
    return bad


def main():
    os.chdir(ROOT)
    pom = open('pom.xml').read()
    kotlin_version = re.search(r'<kotlin.version>([^<]+)<', pom).group(1)
    os.makedirs(WORK, exist_ok=True)
    cp = [mvn_classpath(ROOT, os.path.join(WORK, 'cp.txt'))]
    cp += glob.glob('target/aars/*/classes.jar') + glob.glob('target/aars/*/libs/*.jar')
    cp = ':'.join(c for c in cp if c)
    prop = lambda name: re.search(r'<%s>([^<]+)<' % name, pom).group(1)
    lombok = tool_classpath('apt', [('org.projectlombok', 'lombok', prop('lombok.version'))])
    glide = tool_classpath('glide', [('com.github.bumptech.glide', 'compiler', prop('glide.version'))])
    kcp = tool_classpath('kc', [('org.jetbrains.kotlin', 'kotlin-compiler-embeddable', kotlin_version)])
    klombok = [c for c in tool_classpath('kl', [('org.jetbrains.kotlin', 'kotlin-lombok-compiler-plugin-embeddable',
                                                 kotlin_version)]).split(':') if 'lombok-compiler-plugin' in c][0]
    # GlideApp and its companions, made by Glide's compiler from the app's AppGlideModule (as Maven's glide-apt does)
    gen_glide = os.path.join(WORK, 'glide-src')
    shutil.rmtree(gen_glide, ignore_errors=True)
    os.makedirs(gen_glide)
    subprocess.run(['javac', '-proc:only', '-nowarn', '-encoding', 'UTF-8', '-processorpath', glide, '-s', gen_glide,
                    '-cp', cp] + glob.glob(SRC + '/com/netease/nim/uikit/glide/*.java'), check=True)
    extra = [p for d in ('stubs/java', 'target/generated-sources/r', gen_glide)
             for p in glob.glob(d + '/**/*.java', recursive=True)]
    extra_kt = glob.glob('stubs/java/**/*.kt', recursive=True)
    all_java = {os.path.relpath(p, SRC) for p in glob.glob(SRC + '/**/*.java', recursive=True)}
    all_kt = {os.path.relpath(p, SRC) for p in glob.glob(SRC + '/**/*.kt', recursive=True)}

    lombok_types = {os.path.basename(p)[:-5] for p in glob.glob(SRC + '/**/*.java', recursive=True)
                    if 'import lombok' in open(p, encoding='utf-8', errors='replace').read()}

    def lombok_miss(block):
        """An error that a missing Lombok accessor or constructor of an app class would give."""
        m = re.search(r'location: .*?(\w+)(?:<.*>)?\s*$', block, re.M)
        return bool(m and m.group(1) in lombok_types and (
            re.search(r'symbol:\s+method (get|set|is|has)[A-Z_]', block) or 'constructor' in block.split('\n')[0]))

    def failed(stderr):
        """The files with errors. While other files have errors, Lombok may leave a class's accessors ungenerated,
        so their callers fail too: those callers count only when nothing else fails."""
        bad = errors(stderr, r'^(\S+?\.java):\d+: error')
        real = errors('\n'.join(b for b in re.split(r'\n(?=\S+?\.java:\d+: error)', stderr) if not lombok_miss(b)),
                      r'^(\S+?\.java):\d+: error')
        return real or bad

    def javac(kout, dropped):
        while True:
            out = os.path.join(WORK, 'jout')
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            files = [os.path.join(SRC, f) for f in sorted(all_java - dropped)] + extra
            open(os.path.join(WORK, 'files.txt'), 'w').write('\n'.join(files))
            args = ['javac', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-d', out,
                    '-cp', cp + (':' + kout if kout else '')]
            args += ['-processorpath', lombok]
            r = subprocess.run(args + ['@' + os.path.join(WORK, 'files.txt')], capture_output=True, text=True)
            bad = errors(r.stderr, r'^(\S+?\.java):\d+: error')
            print('  javac: %d fail, %d compile' % (len(bad), len(all_java - dropped - bad)), flush=True)
            if not bad:
                if r.returncode:
                    sys.exit(r.stderr[-4000:])
                return all_java - dropped
            dropped |= failed(r.stderr)

    def kotlinc(java_ok, kt_ok):
        dropped = all_kt - kt_ok
        while True:
            kt = sorted(all_kt - dropped)
            out = os.path.join(WORK, 'kout')
            shutil.rmtree(out, ignore_errors=True)
            if not kt:
                return set(), None
            args = ['java', '-Xmx6g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                    '-no-reflect', '-jvm-target', '17', '-nowarn', '-Xnullability-annotations=@android.annotation:warn',
                    '-d', out, '-cp', cp, '-Xplugin=' + klombok]
            args += [os.path.join(SRC, f) for f in kt] + [os.path.join(SRC, f) for f in sorted(java_ok)] + extra + extra_kt
            r = subprocess.run(args, capture_output=True, text=True)
            bad = errors(r.stderr, r'^(?:e: (?:file://)?)?(\S+?\.(?:kt|java)):\d+(?::\d+)?(?:: error| )')
            bad = {b for b in bad if b.endswith('.kt')}
            print('  kotlin: %d fail, %d compile' % (len(bad), len(all_kt - dropped - bad)), flush=True)
            if not bad:
                if r.returncode:
                    sys.exit(r.stderr[-4000:])
                return all_kt - dropped, out
            dropped |= bad

    def readd(java_ok, kout):
        """The greedy drop also drops files that failed only through a dropped callee: put back each left-out file
        that compiles alone against the set just built, keep those that compile jointly, and repeat."""
        out = os.path.join(WORK, 'jout')
        ccp = cp + ':' + out + (':' + kout if kout else '')
        lst = os.path.join(WORK, 'readd.txt')
        open(lst, 'w').write('\n'.join(os.path.join(SRC, f) for f in sorted(all_java - java_ok)))
        r = subprocess.run(['java', '-Xmx3g', os.path.join(ROOT, 'scripts/ReAdd.java'), ccp, lombok, lst],
                           capture_output=True, text=True, check=True)
        good = {os.path.relpath(f, SRC) for f in r.stdout.split()}
        # files that need each other compile only together: compile the rest jointly against the set, drop the
        # failing ones and repeat until what is left compiles
        joint = all_java - java_ok - good
        while joint:
            open(lst, 'w').write('\n'.join(os.path.join(SRC, f) for f in sorted(joint)))
            d = os.path.join(WORK, 'joint')
            shutil.rmtree(d, ignore_errors=True)
            os.makedirs(d)
            r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-implicit:none',
                                '-d', d, '-cp', ccp, '-processorpath', lombok, '@' + lst], capture_output=True, text=True)
            failing = failed(r.stderr)
            if not failing:
                break
            joint -= failing
        print('  re-add: %d compile alone, %d together' % (len(good), len(joint)), flush=True)
        return good | joint

    # Java and Kotlin files that need each other enter together: start from all of them; Kotlin reads the Java
    # files that are left as sources, javac the Kotlin classes that compile, and each round drops what failed
    java_ok, kt_ok = all_java, all_kt
    for _ in range(8):
        new_kt, kout = kotlinc(java_ok, kt_ok)
        new_java = javac(kout, all_java - java_ok)
        good = readd(new_java, kout) if '--readd' in sys.argv else set()
        if good:
            new_java = javac(kout, all_java - new_java - good)
        print('java %d, kotlin %d' % (len(new_java), len(new_kt)), flush=True)
        if new_java == java_ok and new_kt == kt_ok:
            break
        java_ok, kt_ok = new_java, new_kt
    ok = java_ok | kt_ok

    excludes = []

    def walk(rel):
        d = os.path.join(SRC, rel)
        names = sorted(os.listdir(d))
        for n in names:
            r = os.path.join(rel, n) if rel else n
            if os.path.isfile(os.path.join(d, n)) and r not in ok:
                excludes.append(r)
        for n in names:
            r = os.path.join(rel, n) if rel else n
            if os.path.isdir(os.path.join(d, n)):
                if any(o.startswith(r + '/') for o in ok):
                    walk(r)
                else:
                    excludes.append(r + '/**')
    walk('')
    print('%d excludes' % len(excludes))
    if '--dry-run' in sys.argv:
        return
    lines = '\n'.join('                    <exclude>%s</exclude>' % e for e in excludes)
    pom = re.sub(r'(<excludes>\n).*?(\n\s*</excludes>)', lambda m: m.group(1) + lines + m.group(2), pom, count=1, flags=re.S)
    open('pom.xml', 'w').write(pom)


if __name__ == '__main__':
    main()
