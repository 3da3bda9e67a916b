#!/usr/bin/env bash
# Run by the pom at generate-sources, from the project folder. Maven puts no AAR on a class path, so
# this unpacks each AAR that target/aars holds into target/aar/<name>, puts its classes into
# target/classes, links the app's resources with those of the AARs into R classes and
# target/resources.ap_ (for Robolectric's binary resource mode), and builds the voiceRecog stand-in.
set -euo pipefail
framework_res=$1
target=$PWD/target
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r" "$target/native"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && (cd "$target/classes" && jar xf "$jar")
    done
    rm -rf "$target/classes/META-INF"
  fi
  if [[ -d $dir/res ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I "$framework_res" \
  -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_" 2> >(grep -v 'Invalid ID 0x00000000' >&2)

gcc -shared -fPIC -O2 -o "$target/native/libvoiceRecog.so" stubs/voice/voiceRecog.c
