#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources, from the project
# folder): unpacks the resolved AARs onto the class paths, links the app's and the libraries'
# resources with Debian's aapt into R classes and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android.sh: installing aapt and android-framework-res from Debian"
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

mkdir -p $T/aars $T/classes $T/test-classes $T/android $T/generated-sources/r
# Unpacks one AAR once: its res (rewritten for aapt v1), and its classes into the given folder.
unpack() {
  local aar=$1 into=$2 name=$(basename "${1%.aar}")
  local dir=$T/aars/$name
  [ -f "$dir/.done" ] && [ -f "$into/.aar-$name" ] && return 0
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$into"
  done
  rm -f "$into/module-info.class" "$into/META-INF/MANIFEST.MF"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.done" "$into/.aar-$name"
}
runtime=$(tr ':' ' ' < $T/aars-runtime.txt)
for aar in $runtime; do unpack "$aar" $T/classes; done
for aar in $(tr ':' ' ' < $T/aars-test.txt); do
  case " $runtime " in *" $aar "*) ;; *) unpack "$aar" $T/test-classes ;; esac
done

res=() assets=()
for aar in $runtime; do
  dir=$T/aars/$(basename "${aar%.aar}")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets "${assets[@]}" -I "$FRAMEWORK" -J $T/generated-sources/r \
  --output-text-symbols $T/android -F $T/android/resources.ap_

# One R class per library package, holding the app's final ids for the names in its R.txt.
python3 - "$T" $runtime <<'EOF'
import os, re, sys
t, aars = sys.argv[1], sys.argv[2:]
app = {}
for line in open(os.path.join(t, 'android', 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    app[(typ, name)] = (kind, value)
for aar in aars:
    d = os.path.join(t, 'aars', os.path.basename(aar)[:-4])
    rtxt = os.path.join(d, 'R.txt')
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
    if pkg == 'com.white.border.photo':
        continue
    types = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in app:
            types.setdefault(parts[1], []).append(parts[2])
    out = ['package %s;' % pkg, 'public final class R {']
    for typ, names in sorted(types.items()):
        out.append('  public static final class %s {' % typ)
        for name in dict.fromkeys(names):
            kind, value = app[(typ, name)]
            if kind == 'int[]':
                out.append('    public static final int[] %s = %s;' % (name, value))
            else:
                out.append('    public static final int %s = %s;' % (name, value))
        out.append('  }')
    out.append('}')
    path = os.path.join(t, 'generated-sources', 'r', *pkg.split('.'))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, 'R.java'), 'w').write('\n'.join(out) + '\n')
EOF

mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$(pwd)/$T/android/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
