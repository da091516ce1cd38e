#!/usr/bin/env python3
"""Recomputes build/not-compiling.txt: runs kotlinc (as the pom does) and javac over the sources, excludes every
file that has errors, and repeats until nothing changes. Run from the project root after a build has unpacked the
AARs: python3 build/fixpoint.py [--keep]   (--keep: start from the current list instead of from nothing)"""
import os, re, subprocess, sys, glob
root = os.getcwd()
if not os.path.isfile('pom.xml') or not os.path.isdir('src/main/java'): sys.exit('run from the project root')
subprocess.run(['mvn', '-B', '-q', '-o', 'generate-sources'], check=True)
M2 = os.path.expanduser('~/.m2/repository')
kcp = ':'.join(glob.glob(M2+'/org/jetbrains/kotlin/kotlin-compiler-embeddable/1.7.22/*.jar') +
  [M2+'/org/jetbrains/kotlin/kotlin-stdlib/1.7.22/kotlin-stdlib-1.7.22.jar'] +
  glob.glob(M2+'/org/jetbrains/kotlin/kotlin-script-runtime/1.7.22/*.jar') +
  glob.glob(M2+'/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar') +
  glob.glob(M2+'/org/jetbrains/kotlin/kotlin-daemon-embeddable/1.7.22/*.jar') +
  glob.glob(M2+'/org/jetbrains/intellij/deps/trove4j/*/*.jar') + glob.glob(M2+'/org/jetbrains/annotations/13.0/*.jar'))
subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=target/fixpoint-cp.txt'], check=True)
TEST_ONLY = ('org/robolectric/', 'testparameterinjector', 'junit/junit', 'hamcrest', 'mockwebserver', '/bouncycastle/', '/ow2/',
    'conscrypt', 'icu4j', '/guava/', '/auto/', '/androidx/test/', 'almworks', '/protobuf/', '/javax/', '/jspecify/', 'failureaccess',
    '/checkerframework/', '/j2objc/')  # test-scope jars: some carry kotlin_module files that crash kotlinc 1.7
cp = ':'.join(glob.glob('target/aars/*/*/classes.jar') + glob.glob('target/aars/*/*/libs/*.jar') +
    [x for x in open('target/fixpoint-cp.txt').read().strip().split(':') if 'android-all' in x or not any(b in x for b in TEST_ONLY)])
W = '/tmp/fp-' + os.path.basename(root); os.makedirs(W, exist_ok=True)
allf = sorted(os.path.relpath(os.path.join(d, f), 'src/main/java') for d, _, fs in os.walk('src/main/java') for f in fs if f.endswith(('.java', '.kt')))
stubs = sorted(os.path.join(d, f) for d, _, fs in os.walk('stubs/java') for f in fs if f.endswith('.java'))
excl = set()
if '--keep' in sys.argv:
    excl = set(l.strip() for l in open('build/not-compiling.txt') if l.strip())
rdir = 'target/generated-sources/r'
rfiles = [os.path.join(d, f) for d, _, fs in os.walk(rdir) for f in fs if f.endswith('.java')]
def errfiles(out):
    s = set()
    for m in re.finditer(r'^(?:e: )?((?:'+re.escape(root)+r'/)?src/main/java/\S+?\.(?:kt|java))(?::|\s)', out, re.M):
        s.add(os.path.relpath(m.group(1), 'src/main/java'))
    for m in re.finditer(r'Exception while analyzing expression at \S+ in (' + re.escape(root) + r'/src/main/java/\S+\.kt)', out):
        s.add(os.path.relpath(m.group(1), 'src/main/java'))
    return s
def run_kotlin():
    subprocess.run(['rm', '-rf', W+'/kc']); os.makedirs(W+'/kc')
    srcs = [os.path.abspath('src/main/java/'+f) for f in allf if f not in excl] + [os.path.abspath(s) for s in stubs] + [os.path.abspath(r) for r in rfiles]
    if not any(s.endswith('.kt') for s in srcs): return set(), ''
    open(W+'/kargs', 'w').write('\n'.join(srcs))
    p = subprocess.run(['java', '-Xmx4g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', W+'/kc', '-classpath', cp,
        '-jvm-target', '1.8', '-no-stdlib', '-no-reflect', '-Xskip-metadata-version-check', '-nowarn', '-Xnullability-annotations=@android.annotation:warn',
        '-Xplugin=target/kotlin-plugins/kotlin-android-extensions.jar', '-P', 'plugin:org.jetbrains.kotlin.android:package=com.pelrevia.videomeeting',
        '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;'+os.path.abspath('src/main/res'), '@'+W+'/kargs'], capture_output=True, text=True)
    out = p.stdout + p.stderr
    return errfiles(out) if p.returncode else set(), out
def run_javac():
    subprocess.run(['rm', '-rf', W+'/jc']); os.makedirs(W+'/jc')
    srcs = [os.path.abspath('src/main/java/'+f) for f in allf if f not in excl and f.endswith('.java')] + [os.path.abspath(s) for s in stubs] + [os.path.abspath(r) for r in rfiles]
    open(W+'/jargs', 'w').write('\n'.join(srcs))
    p = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-Xmaxerrs', '100000', '--release', '17', '-encoding', 'UTF-8', '-implicit:none', '-sourcepath', '',
        '-d', W+'/jc', '-cp', W+'/kc:'+cp, '@'+W+'/jargs'], capture_output=True, text=True)
    out = p.stdout + p.stderr
    return errfiles(out) if p.returncode else set(), out
while True:
    changed = False
    while True:
        e, out = run_kotlin(); e -= excl
        open(W+'/kotlin.log', 'w').write(out)
        print('kotlin errors in', len(e), 'files', flush=True)
        if not e:
            if 'error:' in out and 'e: ' not in out: print(out[-3000:]); sys.exit(1)
            break
        excl |= e; changed = True
    e, out = run_javac(); e -= excl
    open(W+'/javac.log', 'w').write(out)
    print('javac errors in', len(e), 'files', flush=True)
    if e: excl |= e; changed = True
    elif 'error' in out and ' error' in out.splitlines()[-1] if out.strip() else False:
        print(out[-3000:]); sys.exit(1)
    if not changed: break
open('build/not-compiling.txt', 'w').write(''.join(f + '\n' for f in sorted(excl)))
print('excluded', len(excl), 'of', len(allf))
